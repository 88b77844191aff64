package homeoffice

/**
 * 自宅・勤務先の編集で失敗した操作
 */
enum class HomeOfficeErrorType {
    /** 登録に失敗した */
    REGISTER,

    /** 削除に失敗した */
    DELETE,
}
