package com.bilibili.game.sdk.gscloudstorage;

/**
 * Constants used by the cloud storage SDK
 */
public class Constants {

    // default host
    public static final String GS_API_DEFAULT_HOST = "https://api.zallatix.net/cloud-storage";
    // default probe host path
    public static final String GS_API_DEFAULT_PROBE_PATH = "/api/client/verify_channel";

    // archive list
    public static final String GS_API_ARCHIVE_LIST = "/storage/listStorage";
    // archive register
    public static final String GS_API_ARCHIVE_REGISTER = "/account/registerAccount";
    // archive upload
    public static final String GS_API_ARCHIVE_UPLOAD = "/storage/uploadStorage";
    // archive download
    public static final String GS_API_ARCHIVE_DOWNLOAD = "/storage/downloadStorage";
    // archive delete
    public static final String GS_API_ARCHIVE_DELETE = "/storage/deleteStorage";
    // get archive config
    public static final String GS_API_ARCHIVE_CONFIG = "/config/getConfig";

    // no enough cloud space
    public static final String RESP_CODE_NO_ENOUGH_CLOUD_SPACE = "4201";
    // account already exists
    public static final String RESP_CODE_ACCOUNT_ALREADY_EXIST = "4103";
    // normal response code
    public static final String RESP_CODE_SUCCESS = "0000";

    /////底层报错//////
    public static final String ERROR_CODE_UNKNOWN = "-11000";//未知错误
    /**
     * Codes produced locally are negative strings, such as -11000 or -11001, so they never collide
     * with the four-digit server codes above.
     */
    public static final String ERROR_CODE_NO_ENOUGH_LOCAL_SPACE = "-11001";//本地空间不足

    /**
     * 云存档管理界面
     */
    public static final String GS_ACTIVITY_ARCHIVE_MANAGER = "/gs_cloud_storage/ArchiveManagerActivity";
}
