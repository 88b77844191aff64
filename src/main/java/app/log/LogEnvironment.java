/*
 * Lists log environments, each with a fixed number that NumberedEnum lets the Firebase JSON
 * encoder write in place of the name.
 */
package app.log;

import com.google.firebase.encoders.json.NumberedEnum;

public enum LogEnvironment implements NumberedEnum {
    /**
     * 環境が不明
     */
    LOG_ENVIRONMENT_UNKNOWN(0),
    /**
     * オートプッシュ環境
     */
    LOG_ENVIRONMENT_AUTOPUSH(1),
    /**
     * STG環境
     */
    LOG_ENVIRONMENT_STAGING(2),
    /**
     * Prod環境
     */
    LOG_ENVIRONMENT_PROD(3);

    /**
     * Runs from 0 to 3 in declaration order.
     */
    public final int number;

    private LogEnvironment(int value) {
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
