/*
 * Carries the account-closing init response and makes it Parcelable so it can be passed between
 * Android components. The tree has three levels: the outer response (request id, code, message);
 * an init data object with tips and an enabled flag kept as a string; and two nested Parcelables,
 * one for the closing agreement (type, title, version, content) and one for the user's mobile and
 * email. Each class writes its fields in one fixed order, and its Parcel constructor reads them
 * back in that same order. Nested objects are written through writeParcelable and rebuilt by their
 * own CREATOR.
 */
package com.calvalio.account_unregister.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountUnregisterInitResModel implements Parcelable {
    public String request_id;
    public String code;
    public String message;
    public AccountUnregisterInitData data;

    /**
     * Reads request_id, code, message, data in the order writeToParcel writes them. Unlike the
     * apply response, request_id comes first here, so the two parcel formats are not
     * interchangeable.
     */
    public AccountUnregisterInitResModel(Parcel in) {
        request_id = in.readString();
        code = in.readString();
        message = in.readString();
        data = in.readParcelable(AccountUnregisterInitData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(request_id);
        dest.writeString(code);
        dest.writeString(message);
        // Passes 0 rather than the incoming flags; a null data survives as null.
        dest.writeParcelable(data, 0);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<AccountUnregisterInitResModel> CREATOR = new Creator<AccountUnregisterInitResModel>() {
        @Override
        public AccountUnregisterInitResModel createFromParcel(Parcel in) {
            return new AccountUnregisterInitResModel(in);
        }

        @Override
        public AccountUnregisterInitResModel[] newArray(int size) {
            return new AccountUnregisterInitResModel[size];
        }
    };

    public static class AccountUnregisterInitData implements Parcelable {
        public String tips;
        public AccountUnregisterAgreementInfo agreement_info;
        public AccountUnregisterUserInfo user_info;
        /**
         * Stored and parcelled as a string, not as a boolean.
         */
        public String enabled;

        /**
         * Order must match writeToParcel: tips, agreement_info, user_info, enabled. Each nested
         * object is read with its own class's loader and may be null if it was written as null.
         */
        public AccountUnregisterInitData(Parcel in) {
            tips = in.readString();
            agreement_info = in.readParcelable(AccountUnregisterAgreementInfo.class.getClassLoader());
            user_info = in.readParcelable(AccountUnregisterUserInfo.class.getClassLoader());
            enabled = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tips);
            dest.writeParcelable(agreement_info, 0);
            dest.writeParcelable(user_info, 0);
            dest.writeString(enabled);
        }

        public static final Creator<AccountUnregisterInitData> CREATOR = new Creator<AccountUnregisterInitData>() {
            @Override
            public AccountUnregisterInitData createFromParcel(Parcel in) {
                return new AccountUnregisterInitData(in);
            }

            @Override
            public AccountUnregisterInitData[] newArray(int size) {
                return new AccountUnregisterInitData[size];
            }
        };

        /**
         * Agreement information; its four strings are parcelled in declaration order.
         */
        public static class AccountUnregisterAgreementInfo implements Parcelable {
            public String agreement_type;
            public String agreement_title;
            public String agreement_version;
            public String agreement_content;

            /**
             * Reads type, title, version, content, matching writeToParcel; a string written as
             * null reads back as null.
             */
            public AccountUnregisterAgreementInfo(Parcel in) {
                agreement_type = in.readString();
                agreement_title = in.readString();
                agreement_version = in.readString();
                agreement_content = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(agreement_type);
                dest.writeString(agreement_title);
                dest.writeString(agreement_version);
                dest.writeString(agreement_content);
            }

            public static final Creator<AccountUnregisterAgreementInfo> CREATOR = new Creator<AccountUnregisterAgreementInfo>() {
                @Override
                public AccountUnregisterAgreementInfo createFromParcel(Parcel in) {
                    return new AccountUnregisterAgreementInfo(in);
                }

                @Override
                public AccountUnregisterAgreementInfo[] newArray(int size) {
                    return new AccountUnregisterAgreementInfo[size];
                }
            };
        }

        /**
         * Contact details returned for the account, parcelled as mobile then email.
         */
        public static class AccountUnregisterUserInfo implements Parcelable {
            public String mobile;
            public String email;

            public AccountUnregisterUserInfo(Parcel in) {
                mobile = in.readString();
                email = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mobile);
                dest.writeString(email);
            }

            public static final Creator<AccountUnregisterUserInfo> CREATOR = new Creator<AccountUnregisterUserInfo>() {
                @Override
                public AccountUnregisterUserInfo createFromParcel(Parcel in) {
                    return new AccountUnregisterUserInfo(in);
                }

                @Override
                public AccountUnregisterUserInfo[] newArray(int size) {
                    return new AccountUnregisterUserInfo[size];
                }
            };
        }
    }
}
