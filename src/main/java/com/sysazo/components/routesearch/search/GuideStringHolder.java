/*
 * Holds one shared guide string in a static field, starting empty.
 */
package com.sysazo.components.routesearch.search;

/**
 * 公共交通の案内文字列の共有保持先
 */
final class GuideStringHolder {

    static String guideString = "";

    private GuideStringHolder() {
    }
}
