package app.scheduler;

/**
 * One-method contract, so callers can supply it as a lambda.
 */
public interface AdSplashView {
    void receive(String status);
}
