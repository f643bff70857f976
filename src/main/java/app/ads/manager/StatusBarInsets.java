package app.ads.manager;

/**
 * Cutout strategy for the brand that offers no cutout query before API 28 here: the plain status-bar insets.
 */
public final class StatusBarInsets extends ScreenInsets {
}
