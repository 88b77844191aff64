/*
 * Builds URL strings in two ways: static helpers join strings and integers with separators chosen
 * by PathUtils.getSeparator codes, and an instance appends query parameters after a fixed base
 * URL. Each append adds "?" before the first parameter unless the base URL or the query built so
 * far already has one, and "&" otherwise. toString joins base and query through KeyNameUtil.concat
 * and drops the query's leading "?" or "&" when the base already ends in one of them.
 */
package app.util.device;

import android.text.TextUtils;

import app.text.KeyNameUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UrlBuilder {
    public final String baseUrl;
    /**
     * Starts empty and only grows through the two append methods.
     */
    public String query = "";

    public UrlBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Appends separator code i2 and then i; for example (5, 1, "page") gives "page=5".
     */
    public static String buildIndexedPath(int i, int i2, String str) {
        return new StringBuilder().append(str).append(PathUtils.getSeparator(i2)).append(Integer.toString(i)).toString();
    }

    /**
     * For example (4, "a", "b") gives "a;b".
     */
    public static String buildSeparatedPath(int i, String str, String str2) {
        return new StringBuilder().append(str).append(PathUtils.getSeparator(i)).append(str2).toString();
    }

    /**
     * Prefix, ":", then each integer followed by separator i, and the final separator is trimmed;
     * ("ids", 5, [1, 2]) gives "ids:1,2", while an empty list trims the ":" and leaves "ids".
     */
    public static String buildListPath(String str, int i, List list) {
        String string = new StringBuilder().append(str).append(PathUtils.getSeparator(3)).toString();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            string = new StringBuilder().append(string).append(Integer.toString(((Integer) it.next()).intValue())).append(PathUtils.getSeparator(i)).toString();
        }
        return string.substring(0, string.length() - PathUtils.getSeparator(i).length());
    }

    /**
     * An empty list returns "" directly, because trimming one separator off the empty string would
     * throw StringIndexOutOfBoundsException.
     */
    public static String joinWithSeparator(List arrayList, int i) {
        Iterator it = arrayList.iterator();
        String str = "";
        while (it.hasNext()) {
            str = PathUtils.concatStrings(str, (String) it.next()).append(PathUtils.getSeparator(i)).toString();
        }
        return arrayList.isEmpty() ? "" : str.substring(0, str.length() - PathUtils.getSeparator(i).length());
    }

    /**
     * For example [3, 4] gives "id_3_4"; an empty list gives "id" because the trim removes the "_"
     * after it.
     */
    public static String buildIdPath(List list) {
        String strConcat = "id".concat(PathUtils.getSeparator(6));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            strConcat = new StringBuilder().append(strConcat).append(Integer.toString(((Integer) it.next()).intValue())).append(PathUtils.getSeparator(6)).toString();
        }
        return strConcat.substring(0, strConcat.length() - PathUtils.getSeparator(6).length());
    }

    /**
     * The "?" search covers both base and query, so with base "a" the calls (1, "x") then (2, "y")
     * yield "?x=1&y=2"; name and value are added as given, without encoding.
     */
    public final void appendIntParam(int value, String name) {
        if (this.baseUrl.indexOf("?") == -1 && this.query.indexOf("?") == -1) {
            this.query = this.query + "?";
        } else {
            this.query = this.query + "&";
        }
        this.query = this.query + name + "=" + Integer.toString(value);
    }

    /**
     * Same separator rule as appendIntParam; the value is appended exactly as passed, and a null
     * value becomes the text "null".
     */
    public final void appendStringParam(String name, String value) {
        if (this.baseUrl.indexOf("?") == -1 && this.query.indexOf("?") == -1) {
            this.query = this.query + "?";
        } else {
            this.query = this.query + "&";
        }
        this.query = this.query + name + "=" + value;
    }

    @Override
    public final String toString() {
        String str;
        String str2 = this.baseUrl;
        // A null base URL yields null whatever the query holds.
        if (str2 == null) {
            return null;
        }
        if (TextUtils.isEmpty(this.query)) {
            // An empty query passes null to KeyNameUtil.concat in place of the query.
            str = null;
        } else {
            // Avoid a doubled "?"/"&" when the base URL already ends with one.
            if ((str2.endsWith("?") || str2.endsWith("&")) && (this.query.startsWith("?") || this.query.startsWith("&"))) {
                str = this.query.substring(1);
            } else {
                str = null;
            }
            if (str == null) {
                str = this.query;
            }
        }
        return KeyNameUtil.concat(str2, str);
    }
}
