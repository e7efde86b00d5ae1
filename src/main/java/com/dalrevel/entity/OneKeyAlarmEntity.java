package com.dalrevel.entity;

/**
 * A one-key alarm: the FTP server its files go to.
 */
public class OneKeyAlarmEntity {
    private final FtpInfo ftpInfo;

    public OneKeyAlarmEntity(FtpInfo ftpInfo) {
        this.ftpInfo = ftpInfo;
    }

    public FtpInfo getFtpInfo() {
        return ftpInfo;
    }

    /** The FTP server: its URL ("ftp://host") and account. */
    public static class FtpInfo {
        private final String url;
        private final String userName;
        private final String passWord;

        public FtpInfo(String url, String userName, String passWord) {
            this.url = url;
            this.userName = userName;
            this.passWord = passWord;
        }

        public String getURL() {
            return url;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassWord() {
            return passWord;
        }
    }
}
