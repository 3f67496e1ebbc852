/*
 * Wraps a native signing and certificate library behind Java methods, and adds Java-side RSA key
 * generation, certificate time conversion and a one-time token check. Load must run before any
 * native method is called; it loads the library once per process and records that in a static
 * flag. MakeCSR and generateTwcaKeyPair create RSA keys with the platform KeyPairGenerator.
 * MakeCSR hands the raw CRT components to native MakePKCS10, while generateTwcaKeyPair encodes
 * them as colon-joined Base64 strings kept in instance fields. verifyToken is static: it decrypts
 * a hex token with Triple DES under a key from native genM2Key, rejects codes already seen that
 * day using shared static history, and returns an encrypted reply carrying the code plus one.
 */
package com.welnotix.crypto;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class twcalib
{
	/**
	 * Static, so one successful load covers every instance; Load checks it first and returns 0
	 * without loading again.
	 */
	public static boolean fLoad = false;

    /**
     * Name passed to System.loadLibrary; changing it through setLibName only matters before the
     * first successful Load.
     */
    private String libName = "twcajniV10140U20180601";
	/**
	 * Separator between the Base64 segments of the key strings built by makePublicKey and
	 * makePrivateKey when type is not 0.
	 */
	private String delimeter = ":";
	/**
	 * Filled by generateTwcaKeyPair; stays empty until that method stores a key.
	 */
	private String twcaPublicKey = "";
	private String twcaPrivateKey = "";
	
	/**
	 * Result code of the latest verifyToken call: empty on success or early return, otherwise 1501
	 * to 1505, set just before the exception is thrown.
	 */
	public static String verifyTokenCode;
	
	/**
	 * Day anchor for tradeHistory; verifyToken clears the history when the current day of the
	 * month differs from this one.
	 */
	private static Date today = new Date();
	private static List<String> tradeHistory = new ArrayList<String>();
    /**
     * When true, verifyToken returns an empty string without checking its input; in this class
     * only setVerified changes it.
     */
    private static boolean verified = false;
	
	public int TWCA_ERROR_GENKEY =0x8001;
	public int TWCA_ERROR_CREATECSR =0x8002;
	public int TWCA_ERROR_NOASSETSFILE =0x9001;
	public int TWCA_ERROR_OTHER =0x9002;
	
	public int TWCA_ERROR_WRITEFILE = 0x9003;
	public int TWCA_ERROR_LOADJNI = 0x9004;
	
	/**
	 * Pass to the LocalTime getters to format in the device default zone instead of a fixed GMT
	 * offset; formateTimeToTimeZone tests for the same literal 99.
	 */
	public final int TWCASystemTimeZone = 99;
	
	private HashMap<String, String> p7VerifyInfo;

	public int Load(Context _ctx)
	{
		if (fLoad)
            return 0;

		try
		{
			// UnsatisfiedLinkError is an Error, not an Exception, so it must be named in the catch
			// for a missing library to return TWCA_ERROR_LOADJNI rather than propagate.
			System.loadLibrary(libName);
		}
		catch(Exception | UnsatisfiedLinkError e)
		{
            Log.d("TWCA", "load Exception,"+e.getMessage());
			return TWCA_ERROR_LOADJNI;
		}
		
        // Set only after a successful load, so a failed attempt can be retried.
        fLoad = true;
		return 0;
	}

    public  native int ResetKey();
    public  native int ParseX509Cert(String pemCert);
    public  native String getSN();
    public  native String getHexSN();
    public  native String getSubject();
    public  native String getIssuer();
    public  native String getCertPolicyOID();
    public  native String getVersion();
    public  native String getNotbefore();
    public  native String getNotafter();
    public  native String getKeyUsage();
    public  native String getKeySet();
    public  native String getCN();
    public  native int getHashType();
    public  native String getCSR();
    public  native String getCert();
    public  native String getSignature();
    public  native String getP7Signature();

    public  native int setHashType(int t);
    public  native int LoadRSAKey(String keydata, String password);
    public  native int ImportCert(String cert, String oripubkey, String password, int iPeriodValidate);
    public  native int MakeCSRc(int keysize, String dn, String password);
    public  native int PKCS1Verify(byte[]hash, String certname, String algdata);
    public  native int PKCS7Sign(byte[]inmsg, int pktype);
    public  native int PKCS7VerifyAndDecrypt(byte[]inmsg, String certdata);
    public  native int PKCS1Sign(byte[]inmsg);
    public  native int PKCS1SignFromHash(byte []inmsg);
    public  native int ChangePIN(String opin, String npin1, String npin2);
    public  native int authentication(String pin);
    public  native int generateSessionKey(String keyid);
    public  native int importSessionKey(String keyid, String wrappedKey);
    public  native int sessionEncrypt(byte[] inmsg);
    public  native int sessionDecrypt(String targetkeyid);
    public  native byte[] getSessionDecryptData();
    
    public  native String getSessionKey();
    public  native String  getSessionEncryptData();
    public  native byte[] getDecryptedPlain();
    public  native byte[] sha1(byte[] inmsg);
    public  native byte[] sha2(byte[] inmsg, int bits);
    public  native byte[] md5(byte[] inmsg);
    
	private native int MakePKCS10( byte[] modulus, byte[] publicExponent, byte[] privateExponent, byte[] primeP, byte[] primeQ, byte[] primeExponentP, byte[] primeExponentQ, byte[] crtCoefficient, int keyLen, String dn, String password );
	
    private native void setDeviceKey(String tmpKey);

	private static native byte[] genM2Key( byte[]input);
	
	/**
	 * These overloads convert the string with the platform default charset and then call the
	 * byte-array native versions.
	 */
	public byte[] md5(String inmsg)
	{
		return md5(inmsg.getBytes());		
	}
	public int PKCS1SignFromHash(String inmsg)
	{
		return PKCS1SignFromHash(inmsg.getBytes());
	}	
	public int PKCS1Sign(String inmsg)
	{
		return PKCS1Sign(inmsg.getBytes());
	}
	/**
	 * Generates an RSA key in Java and passes every CRT component, as big-endian two's-complement
	 * bytes from toByteArray, to native MakePKCS10, returning its code. A generation failure
	 * returns TWCA_ERROR_GENKEY; an exception during the native call returns TWCA_ERROR_CREATECSR.
	 */
	public int MakeCSR( int bits, String dn, String pin)
	{
		RSAPrivateCrtKey privateCRTKey = null;
		try 
		{	
			KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance( "RSA");
			keyPairGenerator.initialize( bits);
			
			boolean bRetry = false;
			// Keys whose modulus bit length differs from bits are discarded and generated again,
			// up to ten attempts; for example, a 2047-bit modulus when 2048 was requested triggers
			// another try.
			for( int i=0; i<10; i++)
			{
				//3.生成密鑰對
				KeyPair keyPair = keyPairGenerator.generateKeyPair();
				//4.獲得非對稱密鑰对
				privateCRTKey = (RSAPrivateCrtKey)keyPair.getPrivate();
				RSAPublicKey k = (RSAPublicKey)keyPair.getPublic();
				if( k.getModulus().bitLength() == bits)
				{
					bRetry = true;
					break;
				}
			}
			
			// bRetry is true only when a matching key was found; after ten misses the exception
			// falls into the catch and the method returns TWCA_ERROR_GENKEY.
			if(!bRetry)
			{
				throw new Exception("Genkey retrys more than ten times");
			}
		} 
		catch (Exception e)
		{
            Log.d("TWCA", "MakeCSR Exception,"+e.getMessage());
			return TWCA_ERROR_GENKEY;
		}

		try
		{
			//生成PKCS10使用C版的
			return MakePKCS10(privateCRTKey.getModulus().toByteArray(), privateCRTKey.getPublicExponent().toByteArray(), privateCRTKey.getPrivateExponent().toByteArray(), privateCRTKey.getPrimeP().toByteArray(), privateCRTKey.getPrimeQ().toByteArray(), privateCRTKey.getPrimeExponentP().toByteArray(), privateCRTKey.getPrimeExponentQ().toByteArray(), privateCRTKey.getCrtCoefficient().toByteArray(), bits, dn, pin);
		}
		catch (Exception e)
		{
            Log.d("TWCA", "MakeCSR Exception,"+e.getMessage());
			return TWCA_ERROR_CREATECSR;
		}
	}
	
	/**
	 * Generates an RSA pair, stores both halves in type-1 string form in twcaPublicKey and
	 * twcaPrivateKey, and returns 0. An empty encoding or any exception returns TWCA_ERROR_GENKEY.
	 * A failure after the public key was stored leaves that field set. Nothing is passed to native
	 * code here.
	 */
	public int generateTwcaKeyPair(int keySize){
		try {	
				KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance( "RSA");
				keyPairGenerator.initialize(keySize);
				//3.生成密鑰對
				KeyPair keyPair = keyPairGenerator.generateKeyPair();
				//4.獲得非對稱密鑰对
				RSAPublicKey pubKey= (RSAPublicKey)keyPair.getPublic();
				RSAPrivateCrtKey privateCRTKey = (RSAPrivateCrtKey)keyPair.getPrivate();
				
				// The assignment happens inside the test, so the field holds the encoded value
				// even when that value is empty.
				if("".equals(this.twcaPublicKey=makePublicKey(pubKey, 1))){
					Log.d("TWCA", "makePublicKey Fail");
					return TWCA_ERROR_GENKEY;
				}
				if("".equals(this.twcaPrivateKey=makePrivateKey(privateCRTKey, 1))){
					Log.d("TWCA", "makePrivateKey Fail");
					return TWCA_ERROR_GENKEY;
				}
				
				return 0;
			} 
			catch (Exception e)
			{
				Log.e("TWCA", "generateTwcaKeyPair Exception", e);
				return TWCA_ERROR_GENKEY;
			}
	}

	/**
	 * Type 0 gives the Base64 of the encoded key; any other type gives
	 * Base64(modulus):Base64(exponent). Each part is trimmed, which removes the newline
	 * Base64.DEFAULT appends, so the delimiter is the only separator.
	 */
	private String makePublicKey(RSAPublicKey pubKey, int type)throws Exception {
		if(type == 0){
			return new String(Base64.encode(pubKey.getEncoded(), Base64.DEFAULT), "UTF-8").trim();
		}else{		
				//Modulus 值
				byte[] bModules = ((RSAPublicKey)pubKey).getModulus().toByteArray();
				//public exponent
				byte[] bPubExp = ((RSAPublicKey)pubKey).getPublicExponent().toByteArray();
				
				String modulus = new String(Base64.encode(bModules, Base64.DEFAULT), "UTF-8").trim();
				if("".equals(modulus))
					return "";
				String pubExp = new String(Base64.encode(bPubExp, Base64.DEFAULT), "UTF-8").trim();
				if("".equals(pubExp))
					return "";
				return modulus + delimeter + pubExp;
		}
	}

	/**
	 * Type 0 returns the Base64 of the encoded private key. Otherwise it joins eight components in
	 * this order: modulus, public exponent, private exponent, P, Q, exponent P, exponent Q, CRT
	 * coefficient. Unlike in makePublicKey, these parts are not trimmed, so each segment keeps the
	 * trailing newline from Base64.DEFAULT.
	 */
	private String makePrivateKey(RSAPrivateCrtKey privKey, int type)throws Exception {
		if(type == 0){
			return new String(Base64.encode(privKey.getEncoded(), Base64.DEFAULT), "UTF-8").trim();
		}else{			

				byte[] bModules = privKey.getModulus().toByteArray();
				byte[] bPubExp = privKey.getPublicExponent().toByteArray();
				byte[] bPriExp = privKey.getPrivateExponent().toByteArray();
				byte[] bP = privKey.getPrimeP().toByteArray();
				byte[] bQ = privKey.getPrimeQ().toByteArray();
				byte[] bPExp = privKey.getPrimeExponentP().toByteArray();
				byte[] bQExp = privKey.getPrimeExponentQ().toByteArray();
				byte[] b_QInv = privKey.getCrtCoefficient().toByteArray();

				String tmp = new String(Base64.encode(bModules, Base64.DEFAULT), "UTF-8");
				if("".equals(tmp))
					return "";
				StringBuffer privateKey = new StringBuffer();
				privateKey.append(tmp);
				
				tmp = new String(Base64.encode(bPubExp, Base64.DEFAULT), "UTF-8");
				if("".equals(tmp))
					return "";
				else
					privateKey.append(delimeter + tmp);

					
				tmp = new String(Base64.encode(bPriExp, Base64.DEFAULT), "UTF-8");
				if("".equals(tmp))
					return "";
				else
					privateKey.append(delimeter + tmp);
					
				tmp = new String(Base64.encode(bP, Base64.DEFAULT), "UTF-8");
				if("".equals(tmp))
					return "";
				else
					privateKey.append(delimeter + tmp);
					
				tmp = new String(Base64.encode(bQ, Base64.DEFAULT), "UTF-8");
				if("".equals(tmp))
					return "";
				else
					privateKey.append(delimeter + tmp);
					
				tmp = new String(Base64.encode(bPExp, Base64.DEFAULT), "UTF-8");
				if("".equals(tmp))
					return "";
				else
					privateKey.append(delimeter + tmp);
					
				tmp = new String(Base64.encode(bQExp, Base64.DEFAULT), "UTF-8");
				if("".equals(tmp))
					return "";
				else
					privateKey.append(delimeter + tmp);
					
				tmp = new String(Base64.encode(b_QInv, Base64.DEFAULT), "UTF-8");
				if("".equals(tmp))
					return "";
				else
					privateKey.append(delimeter + tmp);
					
				return privateKey.toString();
		}
	}

	/**
	 * Converts the native certificate validity time, read as yyyyMMddHHmmss in GMT, to the given
	 * offset; an empty string means the conversion failed.
	 */
	public String getNotbeforeLocalTime(int iTimeZone){
		return formateTimeToTimeZone(getNotbefore(), iTimeZone);
	}
	public String getNotafterLocalTime(int iTimeZome){
		return formateTimeToTimeZone(getNotafter(), iTimeZome);
	}

	/**
	 * iTimeZone 為-24~24；與格林威治時間差距<br>
	 * 1.從string轉為GMT Date 物件<br>
	 * 2.再由date 物件依據time zone 轉換為string<br>
	 * 另提供特定代碼:<br>
	 * 99：手機TimeZoneDefault時間<br>
	 */
	private String formateTimeToTimeZone(String timeStr, int iTimeZone){
		try{
			// Accepts offsets from -24 through 24 plus the marker 99; for example, 25 or -30 throw
			// and end in the catch, which returns an empty string.
			if(Math.abs(iTimeZone) > 24 && iTimeZone != 99){
				throw new Exception("Time Zone out of bounds");
			}else{
				
				SimpleDateFormat gmt = new SimpleDateFormat("yyyyMMddHHmmss");
				gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
				// A null timeStr, or one that doesn't match the pattern, makes parse throw, and
				// the method returns an empty string.
				Date gmtDate = gmt.parse(timeStr);
				
				SimpleDateFormat local = new SimpleDateFormat("yyyyMMddHHmmss");
                if( iTimeZone == 99){
                    local.setTimeZone(TimeZone.getDefault());
                }else{
                    // Builds zone IDs such as GMT+8 or GMT-5; a negative number already carries
                    // its minus sign, so only non-negative values need the plus. With +8, 23:00
                    // GMT formats as 07:00 on the next day.
                    local.setTimeZone(TimeZone.getTimeZone((iTimeZone>=0)?("GMT+"+iTimeZone):("GMT"+iTimeZone)));
                }
				return local.format(gmtDate);
			}
		}catch(Exception e){
			Log.e("TWCA", "getLocalTime Exception", e);
			return "";
		}
	}
    
    public static void setVerified(boolean verified){
    	twcalib.verified = verified;
    }
    
    public static boolean isVerified(){
    	return twcalib.verified;
    }
	
    /**
     * Checks a 48-hex-digit token and returns a 48-hex-digit reply. Every failure sets
     * verifyTokenCode and rethrows, so callers read that field after catching.
     */
    public static String verifyToken(String inmsg)throws Exception{
    	verifyTokenCode = "";
    	try{
    		if(twcalib.isVerified()){
    			return "";
    		}
    		if(inmsg == null ||"".equals(inmsg.trim())){
    			verifyTokenCode = "1501";
    			throw new Exception("授權失敗，未提供驗證資訊");
    		}
    	
	    	byte[] tmp = twcalib.hexString2Bytes(inmsg);
	    	// A valid token is 24 bytes: 16 bytes of Triple DES ciphertext followed by an 8-byte
	    	// tail, which is also echoed back in the reply.
	    	if(tmp.length != 24){
	    		verifyTokenCode = "1502";
	    		throw new Exception("授權失敗，驗證資訊格式不符");
	    	}
	
	    	byte[] plaintext   = new byte[16];
	    	byte[] iv   = new byte[8];
	
	    	System.arraycopy(tmp,0, plaintext , 0, 16 );
	    	System.arraycopy(tmp, 16 , iv , 0, 8);
	
	    	String ivStr = new String(iv);
	    	// The tail string repeated three times is the input to native genM2Key, whose result
	    	// is the DESede key both for decrypting here and for encrypting the reply.
	    	byte[] m2key = twcalib.genM2Key((ivStr+ivStr+ivStr).getBytes());
	
	
	    	byte[] decr = twcalib.DecryptTripleDES(m2key, plaintext);
	
	    	String plain = new String(decr);
	    	// The decrypted 16 bytes must read as an 8-character code followed by the same 8
	    	// characters as the tail; a mismatch gives code 1503.
	    	String tail = plain.substring(8, 16);
	    	if(!tail.equals(ivStr)){
	    		verifyTokenCode = "1503";
	    		throw new Exception("授權失敗，代碼錯誤");
	    	}
	
	    	String secureCode = plain.substring(0,8);
           
            Date now = new Date();
            // getDate returns the day of the month, so the history is cleared whenever that number
            // changes between calls.
            if(twcalib.today.getDate()!= now.getDate()){//跨日清除交易碼紀錄
                twcalib.tradeHistory.clear();
                twcalib.today = now;
            }
            
	    	// A code already seen during the current day is rejected with 1504, so each code works
	    	// once per day. The code is recorded before the reply is built, so a later failure
	    	// still uses it up.
	    	if(twcalib.tradeHistory.contains(secureCode)){
	    		verifyTokenCode = "1504";
	    		throw new Exception("授權失敗，交易碼錯誤");
	    	}else{
	    		twcalib.tradeHistory.add(secureCode);
	    	}
	
	    	// The reply code is the numeric value plus one, left-padded to eight digits: 00000123
	    	// becomes 124, then 00000124. A non-numeric code throws here and ends with 1505.
	    	int nSecureCode = Integer.parseInt(secureCode)+1;
	    	String newCode = String.valueOf(nSecureCode);
	
	    	int diff = 8 - newCode.length();
	    	for(int i=1;i<=diff;i++){
	    		newCode = "0"+newCode;
	    	}
	
	    	// Eight digits plus the eight-character tail make 16 bytes when the tail is ASCII, a
	    	// multiple of the DESede block size that NoPadding requires.
	    	byte[] out = twcalib.finalTripleDES(m2key, (newCode+ivStr).getBytes());
	
	    	// The reply mirrors the token layout: 16 encrypted bytes followed by the original 8
	    	// tail bytes, hex-encoded to 48 uppercase digits.
	    	byte[] finalBytes = new byte[24];
	    	System.arraycopy(out, 0, finalBytes, 0, 16);
	    	System.arraycopy(iv, 0, finalBytes, 16, 8);
	    	return twcalib.bytes2HexString(finalBytes);
    	}catch(Exception e){
    		// Only errors without a specific code get 1505, such as a decrypt failure or a
    		// one-character input for which hexString2Bytes returns null; the original exception
    		// is rethrown unchanged.
    		if("".equals(twcalib.verifyTokenCode)){
    			twcalib.verifyTokenCode = "1505";//"其他錯誤"
    		}
    		throw e;
    	}
    	
    }
    
    /**
     * Clears the shared per-day code list, so codes used earlier will pass again.
     */
    public static void resetHistory(){
    	twcalib.tradeHistory.clear();
    }

    /**
     * 使用 DESede/CBC/NoPadding（全零 IV）進行解密
     * @param key 解密金鑰
     * @param plaintext 待解密資料，長度須為 8 位元組的倍數
     * @return 解密後的資料
     */
    public static byte[] DecryptTripleDES(byte[]key, byte[] plaintext)throws Exception
    {
	   SecretKeySpec myaskey = new SecretKeySpec(key, "DESede");
	   Cipher decipher = Cipher.getInstance("DESede/CBC/NoPadding");
	   decipher.init(Cipher.DECRYPT_MODE, myaskey,new IvParameterSpec(new byte[]{0,0,0,0,0,0,0,0}));
	   return decipher.doFinal(plaintext);
   }
   /**
    * Encrypting counterpart of DecryptTripleDES, with the same mode and zero IV; the input length
    * must be a multiple of 8 bytes.
    */
   public static byte[] finalTripleDES(byte[]key, byte[] plaintext)throws Exception
   {
	   SecretKeySpec myaskey = new SecretKeySpec(key, "DESede");
	   Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
	   cipher.init(Cipher.ENCRYPT_MODE, myaskey, new IvParameterSpec(new byte[]{0,0,0,0,0,0,0,0}));
	   return cipher.doFinal(plaintext);
   }
   
   /**
    * Returns null for null or empty input. Each byte is masked to 0 to 255 and padded to two
    * digits; for example, 10 gives a, padded to 0a, and the result is upper-cased to 0A.
    */
   public static String bytes2HexString(byte[] b)throws Exception
   {
	   if(b ==null || b.length <= 0)
		   return null;
	   
	   
       String ret = "";
       int iMax = b.length;
       int i=0;
       for(i=0;i<iMax;i++)
       {
           String hex = Integer.toHexString(b[i]&0xFF);
           if (hex.length() == 1)
               ret+="0"+hex;
           else
               ret+=hex;
       }
       return ret.toUpperCase();
}
   //字串對應之byte 陣列
   public static byte[] hexString2Bytes(String src) throws Exception
   {
       // Inputs shorter than two characters return null. An odd trailing character is dropped, and
       // any pair that is not hex becomes 0; for example, 1G gives 0, while ff gives byte -1.
       if(src ==null || src.length() < 2)
          return null;

       int iLen = src.length();
       int iMax = iLen/2;
       byte[] ret = new byte[iMax];
       byte uTemp;
       for(int i=0;i<iMax;i++)
       {
        String sTmp = src.substring(i*2, i*2+2);
        try
        {
         uTemp = (byte) Integer.parseInt(sTmp,16);
        }
        catch(java.lang.NumberFormatException e)
        {
         uTemp=0;
        }
        ret[i]=uTemp;
       }
       return ret;
   }

    public String getLibName() {
        return libName;
    }

    /**
     * Takes effect only if called before a successful Load, because once fLoad is set, loading is
     * skipped.
     */
    public void setLibName(String libName) {
        this.libName = libName;
    }

    /**
     * Empty until generateTwcaKeyPair stores a key.
     */
    public String getTwcaPublicKey() {
        return twcaPublicKey;
    }

    public String getTwcaPrivateKey() {
        return twcaPrivateKey;
    }
}
