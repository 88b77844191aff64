/*
 * Five classes, in the comment's order; NONE stands for 不明.
 */
package traffic.regulation;

/**
 * 台風の階級(台風、熱帯低気圧、ハリケーン、温帯低気圧、不明).
 */
public enum TyphoonClass {
    TYPHOON,
    TROPICAL_DEPRESSION,
    HURRICANE,
    EXTRA_TROPICAL_CYCLONE,
    NONE
}
