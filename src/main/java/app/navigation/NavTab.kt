package app.navigation

/** The five bottom-navigation tabs of MainActivity, in their order on the bar. */
enum class NavTab {
    NAVI, MAP, DIAGRAM, MENU, MY_PAGE
}
