/*
 * Defines the navigation destinations as a sealed Parcelable interface, each with a relative html
 * path. Most destinations are singleton objects whose parcel form is a single int marker: the
 * creator reads and discards it, then returns the same object, so identity and equality survive a
 * round trip. TypedRoute adds a type string, and RedirectBaseRoute fixes the path to the redirect
 * page. Only MemberInduction and AuthFreeUser carry state, and each writes one string that its
 * creator reads back.
 */
package app.route4

import android.os.Parcel
import android.os.Parcelable

/**
 * Being Parcelable lets any route be placed in a Bundle or Intent. Being sealed restricts its
 * implementations to this module and package, so a when over a Route can be exhaustive.
 */
public sealed interface Route : Parcelable {
    /**
     * Paths are not unique across routes: AccountRoute, MemberInduction and FirstLaunchRoute all
     * return html/account/top, and every RedirectBaseRoute shares one path, so path alone cannot
     * tell routes apart.
     */
    public val path: String

    /**
     * Takes its path from RedirectBaseRoute and declares no path of its own.
     */
    public object DefaultRoute : RedirectBaseRoute() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The written 1 carries no information; it exists only so createFromParcel has a
            // matching value to consume, keeping reads and writes the same size.
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultRoute> = DefaultRouteCreator()
        public class DefaultRouteCreator : Parcelable.Creator<DefaultRoute> {
            override fun createFromParcel(parcel: Parcel): DefaultRoute {
                // Consumes the marker int to advance the parcel position past what writeToParcel
                // wrote, then returns the singleton instead of building a new instance.
                parcel.readInt()
                return DefaultRoute
            }
            override fun newArray(size: Int): Array<DefaultRoute?> {
                // Used for typed arrays of this route; every slot starts as null.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same single-int parcel pattern as DefaultRoute and shares the redirect path.
     */
    public object HomeRoute : RedirectBaseRoute() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<HomeRoute> = HomeRouteCreator()
        public class HomeRouteCreator : Parcelable.Creator<HomeRoute> {
            override fun createFromParcel(parcel: Parcel): HomeRoute {
                parcel.readInt()
                return HomeRoute
            }
            override fun newArray(size: Int): Array<HomeRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Implements Route directly rather than RedirectBaseRoute, so it supplies its own path and has
     * no type.
     */
    public object MileageTopRoute : Route {
        override val path: String = "html/mileage/top"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<MileageTopRoute> = MileageTopRouteCreator()
        public class MileageTopRouteCreator : Parcelable.Creator<MileageTopRoute> {
            override fun createFromParcel(parcel: Parcel): MileageTopRoute {
                parcel.readInt()
                return MileageTopRoute
            }
            override fun newArray(size: Int): Array<MileageTopRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A TypedRoute whose type string, account, is what distinguishes it from FirstLaunchRoute and
     * MemberInduction, which share its path.
     */
    public object AccountRoute : TypedRoute {
        override val type: String = "account"
        override val path: String = "html/account/top"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<AccountRoute> = AccountRouteCreator()
        public class AccountRouteCreator : Parcelable.Creator<AccountRoute> {
            override fun createFromParcel(parcel: Parcel): AccountRoute {
                parcel.readInt()
                return AccountRoute
            }
            override fun newArray(size: Int): Array<AccountRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Redirect-based singleton; its parcel layout matches DefaultRoute's.
     */
    public object LegalRoute : RedirectBaseRoute() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<LegalRoute> = LegalRouteCreator()
        public class LegalRouteCreator : Parcelable.Creator<LegalRoute> {
            override fun createFromParcel(parcel: Parcel): LegalRoute {
                parcel.readInt()
                return LegalRoute
            }
            override fun newArray(size: Int): Array<LegalRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Redirect-based singleton; its parcel layout matches DefaultRoute's.
     */
    public object HelpRoute : RedirectBaseRoute() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<HelpRoute> = HelpRouteCreator()
        public class HelpRouteCreator : Parcelable.Creator<HelpRoute> {
            override fun createFromParcel(parcel: Parcel): HelpRoute {
                parcel.readInt()
                return HelpRoute
            }
            override fun newArray(size: Int): Array<HelpRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Redirect-based singleton; its parcel layout matches DefaultRoute's.
     */
    public object PrivacyRoute : RedirectBaseRoute() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyRoute> = PrivacyRouteCreator()
        public class PrivacyRouteCreator : Parcelable.Creator<PrivacyRoute> {
            override fun createFromParcel(parcel: Parcel): PrivacyRoute {
                parcel.readInt()
                return PrivacyRoute
            }
            override fun newArray(size: Int): Array<PrivacyRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Redirect-based singleton; its parcel layout matches DefaultRoute's.
     */
    public object SettingsRoute : RedirectBaseRoute() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsRoute> = SettingsRouteCreator()
        public class SettingsRouteCreator : Parcelable.Creator<SettingsRoute> {
            override fun createFromParcel(parcel: Parcel): SettingsRoute {
                parcel.readInt()
                return SettingsRoute
            }
            override fun newArray(size: Int): Array<SettingsRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The only TypedRoute with state. Its type and path are fixed in the body, so as a data class
     * its equals and hashCode depend on function alone.
     */
    public data class MemberInduction(
        public val function: InductionFunction
    ) : TypedRoute {
        override val type: String = "registration"
        override val path: String = "html/account/top"
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the enum constant's name is written. The fixed type and path are rebuilt from
            // the class on read, not stored.
            dest.writeString(this.function.name)
        }
        override fun describeContents(): Int = 0
        public companion object CREATOR : Parcelable.Creator<MemberInduction> {
            override fun createFromParcel(parcel: Parcel): MemberInduction = MemberInduction(
                function = InductionFunction.valueOf(parcel.readString()!!),
            )
            override fun newArray(size: Int): Array<MemberInduction?> = arrayOfNulls(size)
        }
    }

    /**
     * Implements Route, not TypedRoute, even though it has a type property. That property is a
     * constructor value and the only state parcelled, so two instances with equal type are equal.
     */
    public data class AuthFreeUser(val type: String) : Route {
        override val path: String = "html/account/auth/freeuser"
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The string written here is the only thing createFromParcel reads back; the path is
            // restored from the class.
            dest.writeString(type)
        }
        override fun describeContents(): Int = 0
        public companion object CREATOR : Parcelable.Creator<AuthFreeUser> {
            override fun createFromParcel(parcel: Parcel): AuthFreeUser = AuthFreeUser(
                type = parcel.readString()!!,
            )
            override fun newArray(size: Int): Array<AuthFreeUser?> = arrayOfNulls(size)
        }
    }

    /**
     * Shares html/account/top with AccountRoute, so only the type value first-launch separates the
     * two when dispatching on type.
     */
    public object FirstLaunchRoute : TypedRoute {
        override val type: String = "first-launch"
        override val path: String = "html/account/top"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<FirstLaunchRoute> = FirstLaunchRouteCreator()
        public class FirstLaunchRouteCreator : Parcelable.Creator<FirstLaunchRoute> {
            override fun createFromParcel(parcel: Parcel): FirstLaunchRoute {
                parcel.readInt()
                return FirstLaunchRoute
            }
            override fun newArray(size: Int): Array<FirstLaunchRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Redirect-based singleton; its parcel layout matches DefaultRoute's.
     */
    public object FallbackRoute : RedirectBaseRoute() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<FallbackRoute> = FallbackRouteCreator()
        public class FallbackRouteCreator : Parcelable.Creator<FallbackRoute> {
            override fun createFromParcel(parcel: Parcel): FallbackRoute {
                parcel.readInt()
                return FallbackRoute
            }
            override fun newArray(size: Int): Array<FallbackRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Redirect-based singleton; its parcel layout matches DefaultRoute's.
     */
    public object NestedRedirectRoute : RedirectBaseRoute() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<NestedRedirectRoute> = NestedRedirectRouteCreator()
        public class NestedRedirectRouteCreator : Parcelable.Creator<NestedRedirectRoute> {
            override fun createFromParcel(parcel: Parcel): NestedRedirectRoute {
                parcel.readInt()
                return NestedRedirectRoute
            }
            override fun newArray(size: Int): Array<NestedRedirectRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Redirect-based singleton; its parcel layout matches DefaultRoute's.
     */
    public object ExtraRoute : RedirectBaseRoute() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraRoute> = ExtraRouteCreator()
        public class ExtraRouteCreator : Parcelable.Creator<ExtraRoute> {
            override fun createFromParcel(parcel: Parcel): ExtraRoute {
                parcel.readInt()
                return ExtraRoute
            }
            override fun newArray(size: Int): Array<ExtraRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A direct Route with its own path, html/webview/install, rather than the shared redirect
     * path.
     */
    public object WebviewInstallRoute : Route {
        override val path: String = "html/webview/install"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<WebviewInstallRoute> = WebviewInstallRouteCreator()
        public class WebviewInstallRouteCreator : Parcelable.Creator<WebviewInstallRoute> {
            override fun createFromParcel(parcel: Parcel): WebviewInstallRoute {
                parcel.readInt()
                return WebviewInstallRoute
            }
            override fun newArray(size: Int): Array<WebviewInstallRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Redirect-based singleton; its parcel layout matches DefaultRoute's.
     */
    public object RedirectRoute : RedirectBaseRoute() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<RedirectRoute> = RedirectRouteCreator()
        public class RedirectRouteCreator : Parcelable.Creator<RedirectRoute> {
            override fun createFromParcel(parcel: Parcel): RedirectRoute {
                parcel.readInt()
                return RedirectRoute
            }
            override fun newArray(size: Int): Array<RedirectRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A direct Route with its own path, html/webview/information, and the same single-int parcel
     * layout as the other objects.
     */
    public object WebviewInformationRoute : Route {
        override val path: String = "html/webview/information"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<WebviewInformationRoute> = WebviewInformationRouteCreator()
        public class WebviewInformationRouteCreator : Parcelable.Creator<WebviewInformationRoute> {
            override fun createFromParcel(parcel: Parcel): WebviewInformationRoute {
                parcel.readInt()
                return WebviewInformationRoute
            }
            override fun newArray(size: Int): Array<WebviewInformationRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * An empty companion object; it gives Route a Companion receiver that extension members can
     * target, but it declares nothing itself.
     */
    public companion object {}

    /**
     * Implemented in this file by AccountRoute, MemberInduction and FirstLaunchRoute, which all
     * return the same path, so type is the field that separates them.
     */
    public sealed interface TypedRoute : Route {
        public val type: String
    }

    /**
     * Base for routes that all resolve to the WebView redirect page.
     */
    public sealed class RedirectBaseRoute : Route {
        /**
         * Marking the path final stops any subtype from overriding it, so every RedirectBaseRoute
         * object reports the same path. The getter returns the literal on each access instead of
         * storing a backing field.
         */
        final override val path: String
            get() = "html/webview/redirect"
    }
}
