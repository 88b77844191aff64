package slidesearch

/**
 * How far the route summary has slid from the searched time: 0 at the searched time, negative for
 * earlier searches and positive for later ones, ten at most either way.
 */
enum class SlideTimeSearchNumber(val number: Int) {
    PREVIOUS_10(-10), PREVIOUS_9(-9), PREVIOUS_8(-8), PREVIOUS_7(-7), PREVIOUS_6(-6),
    PREVIOUS_5(-5), PREVIOUS_4(-4), PREVIOUS_3(-3), PREVIOUS_2(-2), PREVIOUS_1(-1),
    BASE(0),
    NEXT_1(1), NEXT_2(2), NEXT_3(3), NEXT_4(4), NEXT_5(5),
    NEXT_6(6), NEXT_7(7), NEXT_8(8), NEXT_9(9), NEXT_10(10),
}
