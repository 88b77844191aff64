/*
 * Defines five navigation actions for this screen, each pairing a fixed destination id with one
 * typed argument. Reading `arguments` builds a fresh Bundle and stores that argument under a fixed
 * key, choosing Parcelable or Serializable by a runtime check on the class. If the class is
 * neither, reading `arguments` throws. Equality, hash and string form depend only on the argument,
 * so two actions of the same class with equal arguments are interchangeable. The outer class
 * cannot be instantiated, and its empty companion is the type that NorvoRioSettingFragment uses as
 * its ActionNavigator input.
 */
package com.lanretix.naviwalkplus.mypage.setting.norvorio

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.mypage.R
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable

class NorvoRioNavDirections {
    /**
     * The constructor is private, so the outer class only groups the action classes and the
     * companion and can never be instantiated.
     */
    private constructor() {
    }

    /**
     * MyStationRegisterTop画面へ遷移。
     *
     * @param input [MyStationRegisterTopInputArg]
     */
    public class ToMyStationRegisterTopAction(
      @NonNull
      public val input: MyStationRegisterTopInputArg
    ) : NavDirections {
      /**
       * This destination id and the Bundle from `arguments` are what the NavController uses when
       * it navigates with this NavDirections.
       */
      public override val actionId: Int
        get() = R.id.to_myStationRegisterTop

      public override val arguments: Bundle
        @SuppressWarnings("CheckResult")
        @NonNull
        get() {
          // There is no backing field, so each read creates and fills a new Bundle, and changes
          // made to one read do not carry over to the next.
          val result = Bundle()
          // The check is made on the declared class, not on the instance. Parcelable is tested
          // first, so a type that implements both interfaces is stored as Parcelable.
          if (Parcelable::class.java.isAssignableFrom(MyStationRegisterTopInputArg::class.java)) {
            // The key "input" must match the argument name that the destination reads back.
            result.putParcelable("input", this.input as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(MyStationRegisterTopInputArg::class.java)) {
            result.putSerializable("input", this.input as Serializable)
          } else {
            // The failure happens when `arguments` is read, not when the action is built, so a
            // type that is neither Parcelable nor Serializable is only caught at navigation time.
            throw UnsupportedOperationException(MyStationRegisterTopInputArg::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
        }

      public override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        // Comparing runtime classes means an action of another class never equals this one, even
        // when it holds an equal argument.
        if (other == null || javaClass != other.javaClass) {
          return false
        }

        val that = other as ToMyStationRegisterTopAction
        if (this.input != that.input) {
          return false
        }
        return true
      }

      public override fun hashCode(): Int {
        // The hash uses only `input`, which keeps it consistent with equals because actionId is
        // the same for every instance.
        return input.hashCode()
      }

      public override fun toString(): String = "ToMyStationRegisterTop(input=${input})"
    }

    /**
     * NodeList画面へ遷移。
     *
     * @param inputArg [NodeListInputArg]
     */
    public class ToNodeListAction(
      @NonNull
      public val inputArg: NodeListInputArg
    ) : NavDirections {
      /**
       * Points to the NodeList destination; its argument travels under "inputArg", not "input".
       */
      public override val actionId: Int
        get() = R.id.to_nodeList

      public override val arguments: Bundle
        @SuppressWarnings("CheckResult")
        @NonNull
        get() {
          val result = Bundle()
          if (Parcelable::class.java.isAssignableFrom(NodeListInputArg::class.java)) {
            // The key "inputArg" must match the argument name that the NodeList destination
            // declares.
            result.putParcelable("inputArg", this.inputArg as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(NodeListInputArg::class.java)) {
            result.putSerializable("inputArg", this.inputArg as Serializable)
          } else {
            throw UnsupportedOperationException(NodeListInputArg::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
        }

      public override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other == null || javaClass != other.javaClass) {
          return false
        }

        // The class has already been checked above, so this cast cannot fail.
        val that = other as ToNodeListAction
        if (this.inputArg != that.inputArg) {
          return false
        }
        return true
      }

      public override fun hashCode(): Int {
        return inputArg.hashCode()
      }

      public override fun toString(): String = "ToNodeList(inputArg=${inputArg})"
    }

    /**
     * WebView画面へ遷移。
     *
     * @param input [WebViewInputArg.PageType]
     */
    public class ToWebViewAction(
      @NonNull
      public val input: WebViewInputArg.PageType
    ) : NavDirections {
      /**
       * Points to the WebView destination; its argument is only the page type value, not a whole
       * input object.
       */
      public override val actionId: Int
        get() = R.id.to_webView

      public override val arguments: Bundle
        @SuppressWarnings("CheckResult")
        @NonNull
        get() {
          val result = Bundle()
          if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
            // The page type is stored under "input", so the WebView destination reads it by that
            // name.
            result.putParcelable("input", this.input as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
            result.putSerializable("input", this.input as Serializable)
          } else {
            throw UnsupportedOperationException(WebViewInputArg::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
        }

      public override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other == null || javaClass != other.javaClass) {
          return false
        }

        val that = other as ToWebViewAction
        // Two WebView actions are equal exactly when their page types are equal.
        if (this.input != that.input) {
          return false
        }
        return true
      }

      public override fun hashCode(): Int {
        return input.hashCode()
      }

      public override fun toString(): String = "ToWebView(input=${input})"
    }

    /**
     * DiagramHistory画面へ遷移。
     *
     * @param input [DiagramHistoryListInputArg]
     */
    public class ToDiagramHistoryAction(
      @NonNull
      public val input: DiagramHistoryListInputArg
    ) : NavDirections {
      /**
       * Points to the diagram history destination with a DiagramHistoryListInputArg.
       */
      public override val actionId: Int
        get() = R.id.to_diagramHistory

      public override val arguments: Bundle
        @SuppressWarnings("CheckResult")
        @NonNull
        get() {
          val result = Bundle()
          // This uses the same Parcelable-first choice as the other actions, under the key
          // "input".
          if (Parcelable::class.java.isAssignableFrom(DiagramHistoryListInputArg::class.java)) {
            result.putParcelable("input", this.input as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(DiagramHistoryListInputArg::class.java)) {
            result.putSerializable("input", this.input as Serializable)
          } else {
            throw UnsupportedOperationException(DiagramHistoryListInputArg::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
        }

      public override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other == null || javaClass != other.javaClass) {
          return false
        }

        val that = other as ToDiagramHistoryAction
        if (this.input != that.input) {
          return false
        }
        return true
      }

      /**
       * The hash is derived only from `input`, matching the equality test above.
       */
      public override fun hashCode(): Int {
        return input.hashCode()
      }

      public override fun toString(): String = "ToDiagramHistory(input=${input})"
    }

    /**
     * DiagramTransportDirection画面へ遷移。
     *
     * @param transportDirectionInputArg [TransportDirectionInputArg]
     */
    public class ToDiagramTransportDirectionAction(
      @NonNull
      public val transportDirectionInputArg: TransportDirectionInputArg
    ) : NavDirections {
      /**
       * Points to the transport direction destination; this is the only action whose key is
       * "transportDirectionInputArg".
       */
      public override val actionId: Int
        get() = R.id.to_diagramTransportDirection

      public override val arguments: Bundle
        @SuppressWarnings("CheckResult")
        @NonNull
        get() {
          val result = Bundle()
          if (Parcelable::class.java.isAssignableFrom(TransportDirectionInputArg::class.java)) {
            // The key is the full property name and must match the destination's argument name
            // exactly.
            result.putParcelable("transportDirectionInputArg", this.transportDirectionInputArg as
                Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(TransportDirectionInputArg::class.java)) {
            result.putSerializable("transportDirectionInputArg", this.transportDirectionInputArg as
                Serializable)
          } else {
            throw UnsupportedOperationException(TransportDirectionInputArg::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
        }

      public override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other == null || javaClass != other.javaClass) {
          return false
        }

        val that = other as ToDiagramTransportDirectionAction
        // Equality compares only the transport direction argument.
        if (this.transportDirectionInputArg != that.transportDirectionInputArg) {
          return false
        }
        return true
      }

      public override fun hashCode(): Int {
        return transportDirectionInputArg.hashCode()
      }

      /**
       * The string repeats the action name and its single argument, which helps when logging
       * navigation calls.
       */
      public override fun toString(): String =
          "ToDiagramTransportDirection(transportDirectionInputArg=${transportDirectionInputArg})"
    }

    /**
     * Left empty so that it can serve as the type parameter and the `input` value of the
     * fragment's ActionNavigator.
     */
    public companion object {
    }
}
