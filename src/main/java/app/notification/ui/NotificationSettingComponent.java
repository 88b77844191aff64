package app.notification.ui;

/**
 * Hilt entry point for MinoToNotificationSettingFragment. It declares no injection method:
 * nothing is injected into that fragment.
 */
public interface NotificationSettingComponent {
}
