package ad.floaticon;

/** The ad plugin's name for the vivo ad dispatcher. */
public class VivoAdManager2 extends adsdk.platform.vivo.agent.UsageTracker {
}
