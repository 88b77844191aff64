/*
 * Describes user-profile attributes as key/value pairs: each fixed variant pairs a constant
 * Japanese key with one kind of value, while Custom accepts any key and value. Values are text,
 * boolean or date-time. Text and boolean values both expose a string through TextValueType, so a
 * consumer can read either as text. Date values expose a LocalDateTime through DateValueType.
 */
package analytics.model

import java.time.LocalDateTime

sealed interface ProfileItem {

    /**
     * Fixed variants set key in the class body rather than the constructor, so it is left out of
     * the generated equals, hashCode and toString.
     */
    val key: String
    /**
     * Each fixed variant narrows this type, so UsingWidget accepts only a BoolValue and
     * FirstLaunchDate accepts only a DateValue.
     */
    val value: Value

    data class MemberType(override val value: Value.TextValue) : ProfileItem {
        override val key = "課金種別"
    }

    data class PhoneCarrier(override val value: Value.TextValue) : ProfileItem {
        override val key = "キャリア"
    }

    data class OsVersion(override val value: Value.TextValue) : ProfileItem {
        override val key = "バージョン（OS）"
    }

    data class AppVersion(override val value: Value.TextValue) : ProfileItem {
        override val key = "バージョン（アプリ）"
    }

    data class InstalledFrom(override val value: Value.TextValue) : ProfileItem {
        override val key = "インストール元"
    }

    data class FirstLaunchDate(override val value: Value.DateValue) : ProfileItem {
        override val key = "初回起動日"
    }

    data class LastLaunchDate(override val value: Value.DateValue) : ProfileItem {
        override val key = "最終起動日"
    }

    data class UserGroup(override val value: Value.TextValue) : ProfileItem {
        override val key = "ユーザグループ"
    }

    data class UsingWidget(override val value: Value.BoolValue) : ProfileItem {
        override val key = "ウィジェット使用中"
    }

    data class AlreadyStartedStepCountMileage(override val value: Value.BoolValue) : ProfileItem {
        override val key = "歩数マイレージ開始済み"
    }

    data class RegisteredMyHomeFlag(override val value: Value.BoolValue) : ProfileItem {
        override val key = "自宅登録"
    }

    data class RegisteredMyOfficeFlag(override val value: Value.BoolValue) : ProfileItem {
        override val key = "会社登録"
    }

    data class NotificationFlag(override val value: Value.BoolValue) : ProfileItem {
        override val key = "通知の許諾(端末)"
    }

    // 汎用
    data class Custom(override val key: String, override val value: Value): ProfileItem

    sealed interface Value {
        /**
         * The empty companion lets extension functions be declared on Value itself.
         */
        companion object

        interface TextValueType: Value {
            val text: String
        }

        interface DateValueType: Value {
            val date: LocalDateTime
        }

        data class TextValue(val value: String) : TextValueType {
            override val text: String
                get() = value
        }

        /**
         * The text is Boolean.toString, so true reads as "true" and false reads as "false".
         */
        data class BoolValue(val value: Boolean) : TextValueType {
            override val text: String
                get() = value.toString()
        }

        data class DateValue(val value: LocalDateTime) : DateValueType {
            override val date: LocalDateTime
                get() = value
        }
    }
}
