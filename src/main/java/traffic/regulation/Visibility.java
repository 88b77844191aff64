/*
 * Three states whose ordinals run 0, 1, 2 as declared.
 */
package traffic.regulation;

/** 表示状態: 表示、半透明、非表示。 */
public enum Visibility {
	VISIBLE,
	TRANCELUCENT,
	INVISIBLE
}
