package slidesearch

/**
 * How far the route summary has slid from the searched time: 0 at the searched time, negative for
 * earlier searches and positive for later ones, ten at most either way.
 */
enum class SlideTimeSearchNumber(val number: Int) {
    PREVIOUS_10(-10),
    BASE(0),
    NEXT_10(10),
}
