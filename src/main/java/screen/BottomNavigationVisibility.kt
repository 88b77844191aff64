package screen

/**
 * A screen that decides itself whether MainActivity shows the bottom navigation with it.
 */
interface BottomNavigationVisibility {
    val isBottomNavigationVisible: Boolean
}
