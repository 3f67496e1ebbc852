/*
 * Drives one user's certificate lifecycle against remote gateways, keeping the key and certificate
 * as text files under the app's files directory. initCert resets state, fetches an RSA public key,
 * encrypts the password with it and hands off to login, which picks an account and broker and
 * starts processStage(-1). That stage loads or migrates the stored .key and .cert files, then
 * queryStatus asks the gateway for the certificate state. Its reply routes to applying (0),
 * renewing (7), deleting and reloading (-1), the activation dialog via handler message 2077, or
 * success. All steps share the public instance fields and report through callback, so initCert or
 * openCert must set callback before any stage runs; getSign signs with the stored key only once
 * initialized and certReady are both true.
 */
package com.velrilio.capitalcertlib;

import app.codec.MessageDigestUtil;
import app.asn1.Asn1Object;
import a.a.b.b.a_2;
import a.a.b.m.b;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velrilio.capitalcertlib.Interface.CertCallBack;
import com.velrilio.capitalcertlib.Interface.SignCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.Cipher;

/**
 * Every field is public and is written from request callbacks as well as from static helpers, so
 * each stage reads whatever the previous callback left behind rather than values passed to it.
 */
public class CapitalCert {

    /**
     * Shared instance; getInstance creates it lazily and freeInstance clears it, so the next
     * getInstance builds a fresh one.
     */
    public static CapitalCert instance = null;

    /**
     * The folder name differs only by mode, so test and production key and certificate files never
     * overwrite each other inside the same files directory.
     */
    public CapitalCert(boolean testMode) {
        this.testMode = testMode;
        this.certFolder = testMode ? "TestCert" : "Cert";
        keyVault = new a_2();
    }
    /**
    * @description 初始化並取得實體
    * @param isTestMode:boolean      true：測試模式 false:正式模式
    * @return 憑證實體
    */
    public static CapitalCert getInstance(boolean isTestMode) {
        // The flag is honoured only on the first call; later calls return the existing instance in
        // its original mode until freeInstance resets it.
        if (instance == null) {
            instance = new CapitalCert(isTestMode);
        }
        return instance;
    }

    /**
     * 傳入登入帳號後，首先至後台確認是否有此帳號及其開戶之相關資訊及初始化各項變數
     *
     * @param ID      登入帳號
     * @param context 當前畫面的Context
     * @param cb      傳入當前CallBack 後續回應會依據此CallBack回應呼叫例如判定是否執行失敗
     */
    public void initCert(String ID, final String Password, Context context, CertCallBack cb) {
        // initBaseInfo blanks userId and every other field, so it has to run before userId,
        // context and keyFileBase are assigned below.
        initBaseInfo(context);
        userId = ID;
        this.context = context;
        // The key file base name is derived from the user ID: the SHA-512 digest of the seed is
        // passed to a.a.a.b's a and turned into a String. If anything in the try block throws, the
        // failure is swallowed and keyFileBase keeps the raw seed text.
        String seed = ID + "YOUR_KEY_PASSWORD";
        String sha512Text = seed;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-512");
            byte[] sha512Bytes = sha.digest(seed.getBytes(StandardCharsets.UTF_8));
            sha512Text = new String(((a.a.a.b) null).a(sha512Bytes));
        } catch (Exception ignored) {
        }
        keyFileBase = sha512Text;
        callback = cb;
        // The first request carries only Source "R"; its reply supplies the public key and the
        // KeyName that login needs.
        RequestLoginData ld = new RequestLoginData();
        ld.Source = "R";
        Gson gson = new Gson();
        String lds = gson.toJson(ld);
        HttpRequest request = new HttpRequest("CapitalCert");
        String url = testMode ? "https://test-api.broker.example/Gateway/GetRSAPublicKey.ashx" : "https://api.broker.example/Gateway/GetRSAPublicKey.ashx";
        request.setURL(url, 1, lds);
        request.setCallBackAddr(new HttpRequest.OnDataCallBack() {
            @Override
            public void OnCallback(long sn, String res) {
                // A null or empty reply, or one containing "E999:", gives code 999. A parsed reply
                // whose Code is not "000", or that lacks datas, gives 998 with the server's
                // Message.
                if (res != null && !res.isEmpty()) {
                    if (!res.contains("E999:")) {
                        try {
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(res);
                            // JsonElement.toString keeps the JSON quotes, so the code is compared
                            // against the quoted text. A missing Code field throws here and lands
                            // in the outer catch as 998.
                            if (element.getAsJsonObject().get("Code").toString().equals("\"000\"")) {
                                if (element.getAsJsonObject().get("datas") != null) {
                                    JsonElement elementDatas = element.getAsJsonObject().get("datas");
                                    ReceivedLoginData.KeyData data = gson.fromJson(elementDatas, ReceivedLoginData.KeyData.class);
                                    String PublicPEMKey = data.PublicKey_PEM;
                                    // Only the PEM armour lines are removed before Base64
                                    // decoding, and the header is matched together with its
                                    // trailing newline.
                                    PublicPEMKey = PublicPEMKey.replace("-----BEGIN PUBLIC KEY-----\n", "");
                                    PublicPEMKey = PublicPEMKey.replace("-----END PUBLIC KEY-----", "");
                                    try {
                                        byte[] publicEncoded = Base64.decode(PublicPEMKey, Base64.DEFAULT);
                                            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicEncoded);
                                            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                                            PublicKey myPublicKey = keyFactory.generatePublic(keySpec);
                                            Cipher pkCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                                            pkCipher.init(Cipher.ENCRYPT_MODE, myPublicKey);
                                            // The password bytes, in the platform default charset,
                                            // are RSA-encrypted with PKCS#1 v1.5 padding and
                                            // Base64-encoded. PublicPEMKey is reused to carry this
                                            // ciphertext to login as its Password argument.
                                            PublicPEMKey = Base64.encodeToString(pkCipher.doFinal(Password.getBytes()), Base64.DEFAULT);
                                            login(CapitalCert.this, ID, PublicPEMKey, data.KeyName);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        callback.certError(userId, 998, "密碼驗證前置作業失敗");
                                    }

                                    return;
                                }
                                // Code was "000" but no datas object came back.
                                callback.certError(userId, 998, element.getAsJsonObject().get("Message").toString());
                                return;

                            }
                            callback.certError(userId, 998, element.getAsJsonObject().get("Message").toString());
                            return;

                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.certError(userId, 998, "密碼驗證前置作業失敗");
                            return;

                        }
                    }
                    callback.certError(userId, 999, "密碼驗證前置作業連線失敗");
                    return;

                }
                callback.certError(userId, 999, "密碼驗證前置作業連線失敗");

            }
        });
        request.start();
    }

    /**
     * Collects the activation birthday through a dialog. context must be an Activity because it is
     * cast for the isFinishing check, and callback must already be set. The year field holds a
     * Minguo year, converted below by adding 1911.
     */
    public final void showStartupDialog(String ID) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.dialog_certstartup, null);
        TextView txt_ID = (TextView) v.findViewById(R.id.certstartup_txt_ID);
        txt_ID.setText(ID);
        final EditText edit_Year = (EditText) v.findViewById(R.id.certstartup_edit_Year);
        final EditText edit_Month = (EditText) v.findViewById(R.id.certstartup_edit_Month);
        final EditText edit_day = (EditText) v.findViewById(R.id.certstartup_edit_day);
        AlertDialog startupDialog = new AlertDialog.Builder(context)
                .setTitle("範例證券 憑證開通")
                .setView(v)
                .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Each empty field shows a warning whose button rebuilds the whole dialog
                        // from a fresh layout, so values already typed are not kept.
                        if (edit_Year.getText().length() == 0) {
                            showWarningDialog(CapitalCert.this, "請輸入生日年份", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    showStartupDialog(ID);
                                }
                            });
                        } else if (edit_Month.getText().length() == 0) {
                            showWarningDialog(CapitalCert.this, "請輸入生日月份", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    showStartupDialog(ID);
                                }
                            });
                        } else if (edit_day.getText().length() == 0) {
                            showWarningDialog(CapitalCert.this, "請輸入生日日期", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    showStartupDialog(ID);
                                }
                            });
                        } else {
                            try {
                                String year = edit_Year.getText().toString().trim();
                                String month = edit_Month.getText().toString().trim();
                                String day = edit_day.getText().toString().trim();

                                // Minguo year to Gregorian: "85" becomes 85 + 1911 = 1996.
                                // Non-numeric input throws NumberFormatException, which is caught
                                // below and reported as 998.
                                int YearI = Integer.valueOf(year) + 1911;
                                year = String.valueOf(YearI);

                                // The empty branch is reachable because the check above uses the
                                // untrimmed length: a month of a single space passes it, trims to
                                // "", and becomes "00". For example, year 85, month 3 and day 7
                                // give PID "19960307".
                                if (month.length() == 1) {
                                    month = "0" + month;
                                } else if (month.length() == 0) {
                                    month = "00";
                                }
                                if (day.length() == 1) {
                                    day = "0" + day;
                                } else if (day.length() == 0) {
                                    day = "00";
                                }
                                String PID = year + month + day;
                                // brokerId and account are the values login picked.
                                checkCertFlag(PID, brokerId, account);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.certError(ID, 998, "憑證開通失敗");
                            }
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancelling reports code 300 with the not-opened message.
                        callback.certError(ID, 300, "未開通");
                    }
                })
                .setCancelable(false)
                .create();
        startupDialog.setCancelable(false);
        // When the Activity is finishing, the dialog is not shown and callback hears nothing.
        if (!((Activity) context).isFinishing()) {
            startupDialog.show();
        }
    }

    /**
     * Used by the startup dialog's validation. cert.context must be an Activity for the cast
     * below, and nothing is shown if that Activity is finishing.
     */
    public static void showWarningDialog(CapitalCert cert, String msg, DialogInterface.OnClickListener btnListener) {
        AlertDialog.Builder warningDialog = new AlertDialog.Builder(cert.context);
        warningDialog.setTitle("警告")
                .setMessage(msg)
                .setPositiveButton("確認", btnListener)
                .setCancelable(false);
        if (!((Activity) cert.context).isFinishing()) {
            warningDialog.create().show();
        }
    }

    /**
     * Selects between the test and production endpoints in every request built here, as well as
     * the folder name.
     */
    public final boolean testMode;
    /**
     * Set to the app's files directory by initBaseInfo; processStage creates the test or
     * production folder under it.
     */
    public File certDir;
    public String certFolder;
    public boolean initialized = false;
    /**
     * Set true only by a successful checkCertFlag or by a status query whose eighth field is not
     * "0"; getSign refuses to sign until then.
     */
    public boolean certReady = false;
    /**
     * getSign returns this text as the error message while certReady is false.
     */
    public String statusMessage = "";
    /**
     * Either the text returned by a_2.a in generateAndSaveKey, or every line after the first of
     * the stored .key file, each line ending in "\n".
     */
    public String encryptedKey = "";
    /**
     * When loaded from files, this is userId plus the file's first line; for example, user "U1"
     * with first line "Name" gives "U1Name". Writers store it with every occurrence of userId
     * removed. queryStatus can also replace it with the subject the gateway returns.
     */
    public String certSubject = "";
    /**
     * Certificate text: either the lines after the first of the .cert file, or the field returned
     * by the gateway.
     */
    public String certData = "";
    /**
     * Derived in queryStatus from certData by keyVault.a and sent as SERIAL.
     */
    public String serialNo = "";
    public String userId;
    /**
     * Chosen by login from the account list; an empty value after login stops the flow with code
     * 200.
     */
    public String account;
    public String brokerId;
    public String keyFileBase; //"身份證字號+secret"的SHA-512
    /**
     * Receives every error and success. It is null until initCert or openCert assigns it, so
     * stages must not run before that.
     */
    public CertCallBack callback = null;
    public final a_2 keyVault;
    public Context context;
    /**
     * MsgHandler uses the no-argument Handler constructor, which binds to the Looper of the
     * constructing thread and throws if that thread has none. CapitalCert must therefore be
     * created on a Looper thread, such as the main thread.
     */
    public final Handler handler = new MsgHandler(this);

    /**
     * True after login finds a usable account; delete resets it to false.
     */
    public boolean getInitStatus() {
        return initialized;
    }

    /**
     * Leaves context, callback and keyVault untouched; certDir is refreshed from the given context
     * on every initCert.
     */
    private void initBaseInfo(Context context) {
        initialized = false;
        certReady = false;
        statusMessage = "";
        encryptedKey = "";
        certSubject = "";
        certData = "";
        serialNo = "";
        userId = "";
        account = "";
        brokerId = "";
        keyFileBase = "";

        certDir = context.getFilesDir();
    }


    /**
     * <h1> 移除憑證相關檔案 </h1>
     */
    public boolean delete() {
        // Removes the .key file first and returns false if that deletion fails, leaving the .cert
        // file and all fields untouched. Missing files count as deleted, so with neither file
        // present it still clears the fields and returns true. certReady and userId keep their
        // values.
        File certFolder = new File(certDir, this.certFolder);
        File keyFile = new File(certFolder.getAbsolutePath() + File.separator + this.keyFileBase + ".key");
        if (keyFile.exists()) {
            boolean delete = keyFile.delete();
            if (!delete) {
                return false;
            }
        }
        File certFile = new File(certFolder.getAbsolutePath() + File.separator + this.keyFileBase + ".cert");
        if (certFile.exists()) {
            boolean delete = certFile.delete();
            if (!delete) {
                return false;
            }
        }
        certSubject = "";
        encryptedKey = "";
        certData = "";
        serialNo = "";
        initialized = false;
        return true;
    }



    /**
     * Second request of initCert. Password arrives already RSA-encrypted and Base64-encoded, and
     * KeyName is the one returned with the public key.
     */
    public static void login(final CapitalCert cert,
                      final String ID,
                      final String Password,
                      final String KeyName){
        RequestLoginData data = new RequestLoginData();
        data.LoginID = ID;
        data.Password = Password;
        data.KeyName = KeyName;
        data.Source ="R";
        Gson gson = new Gson();
        String json = gson.toJson(data);
        HttpRequest request = new HttpRequest("CapitalCert");
        String url =cert.testMode? "https://test-api.broker.example/Gateway/Login.ashx":"https://api.broker.example/Gateway/Login.ashx";

        request.setURL(url, 1, json);
        request.setCallBackAddr(new HttpRequest.OnDataCallBack() {
            @Override
            public void OnCallback(long sn, String res) {
                if (res != null && !res.isEmpty()) {
                    if (!res.contains("E999:")) {
                        try {
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(res);
                            if (element.getAsJsonObject().get("Code").toString().equals("\"000\"")) {
                                if (element.getAsJsonObject().get("datas") != null) {
                                    JsonElement elementDatas = element.getAsJsonObject().get("datas");
                                    // If datas has no Account member, fromJson yields null and the
                                    // loop below throws, which the catch turns into 998.
                                    ReceivedLoginData.Account[] acno = gson.fromJson(
                                            elementDatas.getAsJsonObject().get("Account")
                                            , ReceivedLoginData.Account[].class);
                                    // Takes the first entry whose Acno and BrokerID are both
                                    // non-empty. If none qualifies, the fields keep the last
                                    // entry's values; with an empty array they stay "" from
                                    // initBaseInfo.
                                    for (ReceivedLoginData.Account ac : acno) {
                                        cert.account = ac.Acno;
                                        cert.brokerId = ac.BrokerID;
                                        if (cert.account != null && cert.brokerId != null && !cert.account.isEmpty() && !cert.brokerId.isEmpty()) {
                                            break;
                                        }
                                    }
                                    // Only account is checked here, so brokerId may still be empty
                                    // or null when processing continues.
                                    if (cert.account != null&&!cert.account.isEmpty()) {//有帳號
                                        setInitialized(cert, true);
                                        // Marks the instance usable and starts loading the stored
                                        // files.
                                        cert.processStage(-1);
                                    }
                                    else
                                    {
                                        cert.callback.certError(cert.userId, 200, "無可用帳號");
                                    }
                                }
                                else
                                {
                                    cert.callback.certError(cert.userId, 998, element.getAsJsonObject().get("Message").toString());
                                }
                            }
                            else
                            {
                                // A server Code of "999" maps to 100 and any other non-"000" code
                                // to 998; both carry the Message text with its JSON quotes.
                                if(element.getAsJsonObject().get("Code").toString().equals("\"999\"")){
                                    cert.callback.certError(cert.userId, 100, element.getAsJsonObject().get("Message").toString());
                                }
                                else {
                                    cert.callback.certError(cert.userId, 998, element.getAsJsonObject().get("Message").toString());
                                }
                            }
                            return;

                        } catch (Exception e) {
                            e.printStackTrace();
                            cert.callback.certError(cert.userId,998,"密碼驗證失敗");
                            return;
                        }
                    }
                    cert.callback.certError(cert.userId,999,"密碼驗證連線失敗");
                    return;
                }
                cert.callback.certError(cert.userId,999,"密碼驗證連線失敗");
            }
        });
        request.start();
    }
    /**
     * Sends the activation check as a query-string request built from userId, the birthday PID,
     * broker, account, the device IPv4 address and keyVault.a(certData). The comma-joined UDATA
     * value ends with "OF".
     */
    public final void checkCertFlag(String PID, String BrokerId, String Account) {
        try {
            String udata = userId + "," + PID + "," + BrokerId + "," + Account + "," + "OF";
            String url = testMode?"https://test-apgateway.broker.example/vorderGW/NetCertCheckFlag.aspx?RETTYPE=comma":"https://apgateway.broker.example/vorderGW/NetCertCheckFlag.aspx?RETTYPE=comma";
            url += "&LINE=0105&CID=";
            String ip = "";
            try {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                // The first non-loopback, non-link-local IPv4 address is used.
                search:
                while (en.hasMoreElements()) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress instanceof Inet4Address) {
                            // The labelled break stops both loops at the first match. If no
                            // address qualifies, or enumeration throws SocketException, CID is
                            // sent empty.
                            ip = inetAddress.getHostAddress();
                            break search;
                        }
                    }
                }
            } catch (SocketException ignored) {

            }

            url += ip + "&IDNO=" + userId + "&TYPE=02&CERTID=" + keyVault.a(certData) + "&UDATA=" + udata;
            HttpRequest request = new HttpRequest("憑證開通");
            request.setURL(url, 0, null, true);
            request.setCallBackAddr(new HttpRequest.OnDataCallBack() {
                @Override
                public void OnCallback(long sn, String res) {

                    if (res != null && !res.isEmpty()) {
                        // Any "999" substring anywhere in the reply counts as failure; for
                        // example, a reply containing "19990" also matches. The raw reply is
                        // passed as the message with code 300.
                        if (res.contains("999")) {
                            callback.certError(userId, 300, res);
                            return;

                        }
                        // Any other non-empty reply is taken as activated.
                        statusMessage = "憑證狀態正常";
                        setCertReady(CapitalCert.this, true);
                        callback.certSuccess(userId);
                        return;

                    }
                    callback.certError(userId, 999, "憑證開通連線失敗");
                }
            });
            request.start();


        } catch (Exception e) {
            // An exception while building the request is only printed; callback is not informed.
            e.printStackTrace();
        }
    }

    /**
     * Writes the field on the given instance and returns the value that was set; setCertReady
     * below works the same way.
     */
    public static boolean setInitialized(CapitalCert cert, boolean initialized) {
        cert.initialized = initialized;
        return initialized;
    }

    public static boolean setCertReady(CapitalCert cert, boolean certReady) {
        cert.certReady = certReady;
        return certReady;
    }

    /**
     * Codes other than those listed (1, 3, 4, 5 and anything above 8) match no case and do
     * nothing. Every negative code is collapsed to -1.
     */
    public final void processStage(int processCode) {
        File certFolder = new File(certDir, this.certFolder);
        // Creating the folder first lets the FileWriters in later stages open their paths; a
        // mkdirs failure is ignored.
        if (!certFolder.exists()) {
            certFolder.mkdirs();
        }
        File keyFile;
        File certFile;
        // negative: load stored files, 0: apply with a new CSR, 2: ready,
        // 6: ask for activation, 7: renew with a new CSR, 8: query status
        switch (processCode < 0 ? -1 : processCode) {
            case -1:
                // Files named after userId are migrated to keyFileBase names after userId is
                // stripped from their first lines. Whatever still exists under the userId names
                // afterwards is deleted.
                keyFile = new File(certFolder.getAbsolutePath() + File.separator + this.userId + ".key");
                certFile = new File(certFolder.getAbsolutePath() + File.separator + this.userId + ".cert");
                File newKeyFile = new File(certFolder.getAbsolutePath() + File.separator + this.keyFileBase + ".key");
                File certFile1 = new File(certFolder.getAbsolutePath() + File.separator + this.keyFileBase + ".cert");
                if (keyFile.exists() && certFile.exists()) {
                    stripIdFromFile(keyFile, userId);
                    stripIdFromFile(certFile, userId);
                    keyFile.renameTo(newKeyFile);
                    certFile.renameTo(certFile1);
                }
                certFile.delete();
                keyFile.delete();
                FileReader fre = null;
                FileReader frc = null;
                // frc reads the key file and fre the certificate. If either is missing, nothing is
                // parsed and queryStatus runs with the current certData, so the gateway reply
                // decides whether to apply.
                try {
                    frc = new FileReader(newKeyFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    fre = new FileReader(certFile1);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (fre == null || frc == null) {
                    queryStatus();
                } else {
                    // The first line is the stored subject; the rest is rebuilt with "\n" after
                    // each line, including the last.
                    boolean isHead = true;
                    try {
                        BufferedReader bufferedReader = new BufferedReader(frc);
                        String line;
                        StringBuilder sb = new StringBuilder();
                        String firstLine = "";
                        while ((line = bufferedReader.readLine()) != null) {
                            if (isHead) {
                                firstLine = line;
                                isHead = false;
                                continue;
                            }
                            sb.append(line).append("\n");
                        }
                        // Both files set certSubject, and the certificate file is read second, so
                        // its first line wins.
                        certSubject = userId + firstLine;
                        encryptedKey = sb.toString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    isHead = true;
                    try {
                        BufferedReader bufferedReader = new BufferedReader(fre);
                        String line;
                        StringBuilder sb = new StringBuilder();
                        String firstLine = "";
                        while ((line = bufferedReader.readLine()) != null) {
                            if (isHead) {
                                firstLine = line;
                                isHead = false;
                                continue;
                            }
                            sb.append(line).append("\n");
                        }
                        certSubject = userId + firstLine;
                        certData = sb.toString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // With both files loaded, the status is re-queried through case 8.
                    processStage(8);
                }
                // The readers are closed only after processStage(8) has returned.
                try {
                    if (frc != null) {
                        frc.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fre != null) {
                        fre.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 0:
                // Apply: a fresh key pair replaces the .key file, and keyVault.a's result for that
                // key and the subject "CN=" plus certSubject, URL-encoded, becomes the CSR. When
                // this stage is reached from queryStatus, certSubject holds the subject from the
                // 66521 reply.
                generateAndSaveKey();
                String dn = "CN=" + certSubject;
                String encodedSign = "";
                try {
                    encodedSign = URLEncoder.encode(keyVault.a(encryptedKey, "YOUR_KEY_PASSWORD", (dn), 4, 0), StandardCharsets.UTF_8.name());

                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch is not
                    // expected to run.
                    callback.certError(userId, 998, "產生憑證請求檔案失敗:編碼失敗");

                }
                RequestMobileGateway gateway = new RequestMobileGateway(testMode, new RequestMobileGateway.MobileGatewayCallBack() {
                    @Override
                    public void OnMobileGatewayCallBack(long sn, int Manner, String res) {
                        if (res != null && !res.isEmpty()) {
                            if (!res.contains("E999:")) {
                                // A reply of the form "0|<certificate>" is accepted: the
                                // certificate is stored, written after the subject line, and
                                // processStage(2) re-queries the status. Fewer than two fields, or
                                // a first field other than "0", gives 998.
                                String[] sps = res.split("\\|");
                                if (sps.length >= 2) {
                                    if (sps[0].equals("0")) {
                                        // Write the issued certificate to the folder.
                                        certData = sps[1].trim();
                                        try {
                                            File certFolder = new File(certDir, CapitalCert.this.certFolder);
                                            FileWriter writer = new FileWriter(certFolder + File.separator + keyFileBase + ".cert");
                                            writer.write(certSubject.replace(userId, "") + "\n" + certData);
                                            writer.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            callback.certError(userId, 998, "產生憑證請求檔案失敗");
                                            return;

                                        }
                                        processStage(2);
                                        return;
                                    }
                                }
                                callback.certError(userId, 998, "產生憑證請求檔案失敗");
                                return;

                            }
                            callback.certError(userId, 999, "產生憑證請求檔案連線失敗");
                            return;

                        }
                        callback.certError(userId, 999, "產生憑證請求檔案連線失敗");
                    }
                });
                // These gateway fields are copied into the JSON map that becomes postData. UDID
                // and APPCODE are read from gateway fields that are not set here.
                gateway.pid = userId;//Person ID,
                gateway.cn = certSubject;//Name,
                gateway.csr = encodedSign;//Certificate Signing Request
                gateway.requestType = 2;
                gateway.status = "APPLY";
                Gson gson = new Gson();
                HashMap<String, Object> map = new HashMap<>();
                map.put("CN", gateway.cn);
                map.put("PID", gateway.pid);
                map.put("UDID", gateway.udid);
                map.put("APPCODE", gateway.appCode);
                map.put("PLATEFORM", "AC");
                map.put("CSR", gateway.csr);
                map.put("STATUS", gateway.status);
                gateway.postData = gson.toJson(map);
                gateway.send();
                break;
            case 2:
                // Reached after a certificate was stored; confirms the result with another status
                // query.
                processStage(8);
                break;
            case 6:
                // Asks the user for a birthday; confirming calls checkCertFlag, and cancelling
                // reports 300.
                showStartupDialog(userId);
                break;
            case 7:
                // Renewal deletes both local files before generating a new key. If the gateway
                // then refuses, the new .key file exists without a .cert file, and the next load
                // falls through to queryStatus.
                File keyFileO = new File(certFolder.getAbsolutePath() + File.separator + this.keyFileBase + ".key");
                if (keyFileO.exists()) {
                    keyFileO.delete();
                }
                File certFileO = new File(certFolder.getAbsolutePath() + File.separator + this.keyFileBase + ".cert");
                if (certFileO.exists()) {
                    certFileO.delete();
                }
                generateAndSaveKey();
                dn = "CN=" + certSubject;
                String URLEncodedCSR = "";
                try {
                    URLEncodedCSR = URLEncoder.encode(keyVault.a(encryptedKey, "YOUR_KEY_PASSWORD", (dn), 4, 0), StandardCharsets.UTF_8.name());

                } catch (UnsupportedEncodingException e) {
                    callback.certError(userId, 998, "憑證展延失敗:編碼失敗");
                }

                RequestMobileGateway gateway_7 = new RequestMobileGateway(testMode, new RequestMobileGateway.MobileGatewayCallBack() {
                    @Override
                    public void OnMobileGatewayCallBack(long sn, int Manner, String res) {

                        if (res != null && !res.isEmpty()) {
                            if (!res.contains("E999:")) {
                                String[] sps = res.split("\\|");
                                if (sps.length >= 2) {
                                    if (sps[0].equals("0")) {
                                        // Unlike the apply case, a failed write here is only
                                        // printed, and flow still continues to processStage(2)
                                        // with certData in memory.
                                        certData = sps[1].trim();
                                        try {
                                            File certFolder = new File(certDir, CapitalCert.this.certFolder);
                                            FileWriter writer = new FileWriter(certFolder.getAbsolutePath() + File.separator + keyFileBase + ".cert");
                                            writer.write(certSubject.replace(userId, "") + "\n" + certData);
                                            writer.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        processStage(2);
                                        return;
                                    }
                                    // A first field other than "0" reports 998 with the raw reply
                                    // appended, as does a reply with fewer than two fields below.
                                    callback.certError(userId, 998, "憑證展延失敗 " + res);
                                    return;

                                }
                                callback.certError(userId, 998, "憑證展延失敗 " + res);
                                return;

                            }

                            callback.certError(userId, 999, "憑證展延連線失敗");
                            return;

                        }
                        callback.certError(userId, 999, "憑證展延連線失敗");
                    }
                });
                gateway_7.pid = userId;//Person ID,
                gateway_7.cn = certSubject;//Name,
                gateway_7.csr = URLEncodedCSR;//Certificate Signing Request
                gateway_7.requestType = 2;
                gateway_7.status = "RENEW";
                Gson gson_7 = new Gson();
                HashMap<String, Object> map_7 = new HashMap<>();
                map_7.put("CN", gateway_7.cn);
                map_7.put("PID", gateway_7.pid);
                map_7.put("UDID", gateway_7.udid);
                map_7.put("APPCODE", gateway_7.appCode);
                map_7.put("PLATEFORM", "AC");
                map_7.put("CSR", gateway_7.csr);
                map_7.put("STATUS", gateway_7.status);
                gateway_7.postData = gson_7.toJson(map_7);
                gateway_7.send();
                break;

            case 8:
                queryStatus();
                break;
        }
    }

    /**
     * Creates a 2048-bit RSA key pair and passes the private key's CRT components to a.a.b.h.a_2
     * in the order modulus, public and private exponents, primes, prime exponents and coefficient.
     * Its getEncoded bytes are handed to a_2.a together with "DES-EDE3-CBC", a random 8-byte salt
     * and the password bytes, and the returned text becomes encryptedKey.
     */
    public final void generateAndSaveKey() {
        String pemKey = null;
        KeyPair keyPair = null;
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            SecureRandom secureRandom = new SecureRandom();
            keyPairGenerator.initialize(2048, secureRandom);
            keyPair = keyPairGenerator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            // If RSA is unavailable here, or a_2.a throws below, encryptedKey ends up null.
            e.printStackTrace();
        }
        if (keyPair != null) {
            RSAPrivateCrtKey crtKey = (RSAPrivateCrtKey) keyPair.getPrivate();
            Asn1Object params = new a.a.b.h.a_2(crtKey.getModulus()
                    , crtKey.getPublicExponent()
                    , crtKey.getPrivateExponent()
                    , crtKey.getPrimeP()
                    , crtKey.getPrimeQ()
                    , crtKey.getPrimeExponentP()
                    , crtKey.getPrimeExponentQ()
                    , crtKey.getCrtCoefficient());
            byte[] salt = new byte[8];
            SecureRandom random = new SecureRandom();
            random.nextBytes(salt);
            try {
                pemKey = a_2.a("DES-EDE3-CBC", params.getEncoded(), salt, "YOUR_KEY_PASSWORD".getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        encryptedKey = pemKey;
        File certFolder = new File(certDir, this.certFolder);
        String path = certFolder.getAbsolutePath() + File.separator + keyFileBase + ".key";
        try {
            FileWriter writer = new FileWriter(path);
            // The key file's first line is certSubject with userId removed, matching how
            // processStage(-1) re-adds it as a prefix.
            writer.write(certSubject.replace(userId, "") + "\n" + encryptedKey);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the file so its first line no longer contains UserId, keeping the remaining lines
     * each followed by "\n". A missing file, or any read or write failure, deletes the file
     * instead.
     */
    public final void stripIdFromFile(File kf, String UserId) {
        FileReader frc = null;
        try {
            frc = new FileReader(kf);
        } catch (FileNotFoundException e) {
            kf.delete();
            return;
        }
        try {
            boolean isHead = true;
            BufferedReader bufferedReader = new BufferedReader(frc);
            String line;
            StringBuilder sb = new StringBuilder();
            String firstLine = "";
            while ((line = bufferedReader.readLine()) != null) {
                if (isHead) {
                    firstLine = line;
                    isHead = false;
                    continue;
                }
                sb.append(line).append("\n");
            }
            // All lines are already in memory before FileWriter opens the same path, which matters
            // because opening the writer truncates the file.
            String key = sb.toString();
            bufferedReader.close();
            FileWriter writer = new FileWriter(kf);
            writer.write(firstLine.replace(UserId, "") + "\n" + key);
            writer.close();
        } catch (Exception e) {
            kf.delete();
        }
    }

    /**
     * Sends a QUERY for the current subject and serial and interprets the '|'-separated reply.
     * certData is only null-checked, so an empty certData still goes through keyVault.a.
     */
    public final void queryStatus() {
        if (certData != null) {
            serialNo = keyVault.a(certData);
        }
        RequestMobileGateway gateway = new RequestMobileGateway(testMode, new RequestMobileGateway.MobileGatewayCallBack() {
            @Override
            public void OnMobileGatewayCallBack(long sn, int Manner, String res) {
                if (res != null && !res.isEmpty()) {
                    if (!res.contains("E999:")) {
                        // Reply fields are used by position: [0] result, [1] subject, [2]
                        // certificate, [3] renew-or-reset selector, [7] activation check. For
                        // example, "0|S|C|0|a|b|c|1" has eight fields with [3] "0" and [7] "1", so
                        // the certificate is marked ready.
                        String[] sps = res.split("\\|");
                        File certFolder = new File(certDir, CapitalCert.this.certFolder);
                        File cacheFile = new File(certFolder.getAbsolutePath() + File.separator + keyFileBase + ".cert");
                        if (sps.length >= 2) {
                            // A first field of "66521" triggers an application: the second field
                            // becomes certSubject and processStage(0) runs. This check comes
                            // before the "0" check below.
                            if (sps[0].equals("66521")) {
                                certSubject = sps[1].trim();
                                processStage(0);
                                return;
                            }
                            // A certificate in the third field is cached only when no local .cert
                            // file exists, so an existing file is never overwritten here.
                            if (sps.length >= 3 && !cacheFile.exists()) {
                                certData = sps[2];

                                try {
                                    FileWriter writer = new FileWriter(cacheFile);
                                    writer.write(certSubject.replace(userId, "") + "\n" + certData);
                                    writer.close();
                                } catch (IOException e) {
                                    callback.certError(userId, 998, "憑證儲存失敗");
                                    return;
                                }
                            }
                        }
                        // With result "0" and a fourth field other than "0", "31" renews via
                        // processStage(7) and sets the expiry message, while any other value
                        // deletes the local files and restarts at processStage(-1). Any first
                        // field other than "0" ends with 998.
                        if (sps[0].equals("0")) {
                            if (sps.length >= 4) {
                                if (!sps[3].equals("0")) {
                                    int opt = 0;
                                    if (sps[3].equals("31")) {
                                        opt = 7;//展延
                                        statusMessage = "憑證將到期";
                                    } else {
                                        delete();
                                        opt = -1;
                                    }
                                    processStage(opt);
                                    return;
                                }
                            }
                        } else {
                            callback.certError(userId, 998, "憑證狀態查詢失敗");
                            return;
                        }
                        // At least eight fields are needed, otherwise the result is 998; this is
                        // also where a bare "0" reply ends.
                        if (sps.length >= 8) {
                            if (sps[7].equals("0")) {//未啟用
                                statusMessage = "未開通";
                                // The startup dialog is shown through message 2077, so it runs on
                                // the Looper the handler was bound to at construction rather than
                                // inside this callback.
                                Message msg = handler.obtainMessage(2077);
                                handler.sendMessage(msg);
                                return;
                            }
                            setCertReady(CapitalCert.this, true);
                            statusMessage = "憑證狀態正常";
                            callback.certSuccess(userId);
                            return;
                        }
                        callback.certError(userId, 998, "憑證狀態查詢失敗");
                        return;
                    }
                    callback.certError(userId, 999, "憑證狀態查詢連線失敗");
                    return;
                }
                callback.certError(userId, 999, "憑證狀態查詢連線失敗");
            }
        });
        gateway.requestType = 2;
        gateway.pid = userId;//Person ID,
        gateway.cn = certSubject;//Name,
        gateway.serial = serialNo;
        gateway.status = "QUERY";
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        map.put("CN", gateway.cn);
        map.put("PID", gateway.pid);
        map.put("UDID", gateway.udid);
        map.put("APPCODE", gateway.appCode);
        map.put("PLATEFORM", "AC");
        map.put("SERIAL", gateway.serial);
        map.put("STATUS", gateway.status);
        gateway.postData = gson.toJson(map);
        gateway.send();
    }

    /**
     * <h1>憑證開通</h1>
     * <P>以民國年、月、日組成生日後向後台確認開通</P>
     */
    public void openCert(String ID,
                         final String BrokerId,
                         final String Account
            , String Year, String month, String day
            , final CertCallBack SuccessCB) {
        // ID is not used. The same Minguo-to-Gregorian conversion as in the dialog is applied,
        // without trimming: Year "85", month "3" and day "" give "1996" + "03" + "00" =
        // "19960300". A non-numeric Year throws NumberFormatException straight to the caller.
        callback = SuccessCB;
        Integer i = Integer.valueOf(Year) + 1911;
        Year = String.valueOf(i);
        if (month.length() == 1) {
            month = "0" + month;
        } else if (month.length() == 0) {
            month = "00";
        }
        if (day.length() == 1) {
            day = "0" + day;
        } else if (day.length() == 0) {
            day = "00";
        }
        String PID = Year + month + day;
        //呼叫確認憑證程式 確認開通
        checkCertFlag(PID, BrokerId, Account);
    }

    /**
     * <h1>憑證簽章</h1>
     * <P>以憑證私鑰對內容簽章，並回傳憑證相關資訊</P>
     */
    public void getSign(String ID,
                        String content,
                        String DateFormat,
                        final SignCallBack SignCallBack) {
        // Signing requires login to have succeeded for this same ID, otherwise 100 is reported,
        // and the certificate to be ready, otherwise 200 is reported.
        if (initialized && ID.equals(userId)) {
            if (!certReady) {
                SignCallBack.certError(userId, 200, statusMessage);
                return;
            }
            // content is encoded with the platform default charset, so the signed bytes depend on
            // that device setting.
            byte[] contentBytes = content.getBytes();
            // keyVault's a overloads yield a key structure from encryptedKey and the password,
            // then a PrivateKey. A null at either step, or any signing exception, ends in 999.
            a.a.b.h.a_2 keyStructure = keyVault.a(encryptedKey, "YOUR_KEY_PASSWORD");
            byte[] signature = null;
            if (keyStructure != null) {
                PrivateKey privateKey = keyVault.a(keyStructure);
                if (privateKey != null) {
                    // The algorithm name comes from a_2.a(4) and is passed to
                    // Signature.getInstance.
                    String algorithm = a_2.a(4);
                    try {
                        Signature signer = Signature.getInstance(algorithm);
                        signer.initSign(privateKey);
                        signer.update(contentBytes);
                        signature = signer.sign();
                    } catch (Exception e) {
                        e.printStackTrace();
                        signature = null;
                    }
                }
            }
            String Base64Sign = null;
            if (signature != null) {
                Base64Sign = a.a.a.a_2.a(signature);
            } else {
                SignCallBack.certError(userId, 999, "憑證壓簽錯誤");
                return;
            }
            if (Base64Sign != null) {
                String Signer_id = userId;
                String Signer_name = certSubject;

                // certArg is keyVault.a(certData) only when certData is non-empty;
                // Origin_office_id is the raw certData text.
                String certArg = certData != null && !certData.equals("") ? keyVault.a(certData) : "";
                String Origin_office_id = certData;

                // DateFormat falls back to "yyyy-MM-dd HH:mm:ss" when null or empty, and an
                // invalid pattern throws IllegalArgumentException out of getSign. The start date
                // is read from certData through class b; a failure or null date gives 999, and
                // with empty certData both dates are "".
                SimpleDateFormat sdf = new SimpleDateFormat(DateFormat != null && !DateFormat.isEmpty() ? DateFormat : "yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                String begin;
                if (certData != null && !certData.equals("")) {
                    Date beginDate;
                    try {
                        beginDate = new b(a.a.a.a_2.a(certData)).k.o.k.d();
                    } catch (Exception e) {
                        e.printStackTrace();
                        beginDate = null;
                    }
                    if (beginDate == null) {
                        SignCallBack.certError(userId, 999, "憑證壓簽錯誤");
                        return;
                    }
                    begin = sdf.format(beginDate);
                } else {
                    begin = "";
                }
                // A second, identical formatter is built for the end date, which follows the same
                // rules.
                sdf = new SimpleDateFormat(DateFormat != null && !DateFormat.isEmpty() ? DateFormat : "yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                String end;
                if (certData != null && !certData.equals("")) {
                    Date endDate = null;
                    try {
                        endDate = new b(a.a.a.a_2.a(certData)).k.o.l.d();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (endDate == null) {
                        SignCallBack.certError(userId, 999, "憑證壓簽錯誤");
                        return;
                    }
                    end = sdf.format(endDate);
                } else {
                    end = "";
                }
                String parent_certificate = "C=TW,O=TAIWAN-CA.COM Inc.,OU=Certification Service Provider,CN=TaiCA Secure CA";
                String dn = "C=TW,O=TaiCA Secure CA,O=Certification Service Provider,OU=RA-Example,OU=Example Holdings,E=@@,CN=" + certSubject;
                // The fingerprint is Arrays.toString of the digest bytes, so it reads like "[12,
                // -5, ...]" with signed decimal values rather than hex.
                String fingerPrint = Arrays.toString(MessageDigestUtil.getDigest("SHA").digest(certData.getBytes()));
                // The issuer and subject strings are fixed text, with certSubject appended as the
                // CN of dn.
                SignCallBack.certSignString(Signer_id, content, Base64Sign, Signer_name, certArg, Origin_office_id, begin, end, parent_certificate, dn, fingerPrint);
            } else {
                SignCallBack.certError(userId, 999, "憑證壓簽錯誤");
            }

        } else {
            SignCallBack.certError(userId, 100, "憑證未初始化");
        }
    }

    /**
     * Only drops the static reference; the next getInstance call creates a new instance, which may
     * use a different mode.
     */
    public static void freeInstance() {
        instance = null;
    }

    /**
     * Holds the CapitalCert weakly, so a queued message does not keep it alive. Only code 2077 is
     * handled, and it opens the startup dialog for the current userId.
     */
    public static class MsgHandler extends Handler {
        public final WeakReference<CapitalCert> certRef;

        /**
         * Private, so only CapitalCert creates it, from its own field initializer.
         */
        private MsgHandler(CapitalCert cert) {
            certRef = new WeakReference<>(cert);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CapitalCert cert = certRef.get();
            switch (msg.what) {
                case 2077:
                    cert.showStartupDialog(cert.userId);
                    break;
            }
        }
    }


}
