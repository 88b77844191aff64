/*
 * Holds the arguments for a web view screen as one of four Parcelable variants: a URL, raw HTML, a
 * page picked by a Route, or a screen whose content arrives later. Each variant writes its own
 * fields to a Parcel in a fixed order, and its CREATOR reads them back in that same order. Every
 * variant exposes a close behaviour and a bottom navigation flag, so callers can read both without
 * checking which variant they hold.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.web

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.route4.Route
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewCloseEvent

@Keep
sealed class WebViewInputArg : Parcelable {
    abstract val screenType: WebViewCloseEvent
    abstract val withBottomNavigation: Boolean

    data class Url(
        val url: String,
        val title: String? = null,
        override val withBottomNavigation: Boolean = false,
        override val screenType: WebViewCloseEvent = WebViewCloseEvent.Closable(),
    ) : WebViewInputArg(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields go out as url, title, flag, then screenType; createFromParcel reads them in this
         * exact order, so a change on one side needs the same change on the other.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(url)
                writeString(title)
                // The flag is stored as 1 or 0 and read back with != 0, so any non-zero int read
                // from the parcel counts as true.
                writeInt(if (withBottomNavigation) 1 else 0)
                writeParcelable(screenType, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Url> {
            override fun createFromParcel(parcel: Parcel): Url {
                // url is read with !!, so a parcel holding a null url throws a
                // NullPointerException here, while a null title is kept as null.
                return Url(
                    url = parcel.readString()!!,
                    title = parcel.readString(),
                    withBottomNavigation = parcel.readInt() != 0,
                    screenType = parcel.readParcelable(Url::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Url?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class HtmlText(
        val html: String,
        override val screenType: WebViewCloseEvent,
        override val withBottomNavigation: Boolean,
    ) : WebViewInputArg(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(html)
                // Unlike Url, screenType is written before the flag; the creator below reads in
                // this same order.
                writeParcelable(screenType, flags)
                writeInt(if (withBottomNavigation) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<HtmlText> {
            override fun createFromParcel(parcel: Parcel): HtmlText {
                return HtmlText(
                    html = parcel.readString()!!,
                    screenType = parcel.readParcelable(HtmlText::class.java.classLoader)!!,
                    withBottomNavigation = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<HtmlText?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class PageType
    (
        val type: Route,
        override val withBottomNavigation: Boolean,
    ) : WebViewInputArg(), Parcelable {
        // screenType is a body property rather than a constructor one, so it is never written to
        // or read from the parcel, and every PageType, including one rebuilt from a parcel, gets a
        // fresh Closable; it is also left out of equals, hashCode and toString.
        override val screenType: WebViewCloseEvent = WebViewCloseEvent.Closable()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                // Only the route and the flag are written; on read the route is loaded with this
                // class's class loader, and a null route makes the !! throw.
                writeParcelable(type, flags)
                writeInt(if (withBottomNavigation) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<PageType> {
            override fun createFromParcel(parcel: Parcel): PageType {
                return PageType(
                    type = parcel.readParcelable(PageType::class.java.classLoader)!!,
                    withBottomNavigation = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PageType?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries no content at all, only the close behaviour and the flag, which default to Closable
     * and false.
     */
    data class LateLoad(
        override val screenType: WebViewCloseEvent = WebViewCloseEvent.Closable(),
        override val withBottomNavigation: Boolean = false,
    ) : WebViewInputArg(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeParcelable(screenType, flags)
                writeInt(if (withBottomNavigation) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<LateLoad> {
            override fun createFromParcel(parcel: Parcel): LateLoad {
                return LateLoad(
                    screenType = parcel.readParcelable(LateLoad::class.java.classLoader)!!,
                    withBottomNavigation = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<LateLoad?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * Both factories build a PageType; createDefault differs only in fixing the bottom
         * navigation flag to false.
         */
        fun create(type: Route, withBottomNavigation: Boolean): PageType =
            PageType(type = type, withBottomNavigation = withBottomNavigation)

        fun createDefault(type: Route): PageType = create(type, withBottomNavigation = false)
    }
}
