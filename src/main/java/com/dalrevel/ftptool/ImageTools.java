package com.dalrevel.ftptool;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.IOException;
import java.io.InputStream;

/**
 * FTP upload of the one-key alarm's files.
 */
public class ImageTools {
    /**
     * Stores the stream as dir/name on the server (binary, passive mode; dir is made when missing) and closes
     * the stream. Returns whether the server took the file.
     */
    public static boolean uploadFile(String host, int port, String user, String pwd, String dir, String name,
                                     InputStream in) {
        FTPClient ftp = new FTPClient();
        try {
            ftp.connect(host, port);
            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()) || !ftp.login(user, pwd)) {
                return false;
            }
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            ftp.enterLocalPassiveMode();
            if (!ftp.changeWorkingDirectory(dir) && !(ftp.makeDirectory(dir) && ftp.changeWorkingDirectory(dir))) {
                return false;
            }
            boolean stored = ftp.storeFile(name, in);
            ftp.logout();
            return stored;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                in.close();
                if (ftp.isConnected()) {
                    ftp.disconnect();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
