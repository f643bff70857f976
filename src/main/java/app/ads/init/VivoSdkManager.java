package app.ads.init;

/** The ad agents' name for the vivo ad SDK's init holder. */
public class VivoSdkManager extends renbezo.core.vivo.init.VivoAdInitializer {
}
