package screen

/**
 * A screen that MainActivity shows without the bottom navigation.
 */
interface HidesBottomNavigation
