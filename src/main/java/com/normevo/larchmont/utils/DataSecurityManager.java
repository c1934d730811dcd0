/*
 * Provides RSA helpers: a 2048-bit key pair is generated once and stored as encoded key files
 * under the app's files directory in "clubNow", and strings are encrypted and decrypted with RSA
 * and carried as Base64 text. Public keys are parsed from X.509 bytes, either from a file path or
 * from a Base64 string that is first written to a cache temp file. Private keys are parsed from
 * PKCS#8 files. generateKeys writes the files that getPrivateKeyUpdated later reads from the same
 * directory by name. Private DESede helpers decrypt streams and read or write raw triple-DES keys.
 */
package com.normevo.larchmont.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.normevo.larchmont.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DataSecurityManager {

	private static final char[] PASSWORD = "PASSWORD_PLACEHOLDER".toCharArray();
	public final static String TYPE_PBE = "PBE";

	/**
	 * PKCS#1 v1.5 padding costs 11 bytes, so a 2048-bit key (256-byte block) encrypts at most 245
	 * bytes of plaintext in one doFinal call.
	 */
	public static final String RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";
	public static boolean canProcess;
	private static SecretKey key;

	/**
	 * Inverse of encrypt: the input is Base64-decoded, RSA-decrypted in one block, and turned back
	 * into text. Any failure (bad Base64, wrong key, null input) is logged and yields null.
	 */
	public static String decrypt(String strTobDecrypted, PrivateKey privateKey)  {
		String text = null;
		try {
			Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			byte[] textBytes = Base64.decode(strTobDecrypted, Base64.DEFAULT);
			// Uses the platform default charset, the same one encrypt uses in getBytes, so the
			// round trip only holds between matching defaults.
			text = new String(cipher.doFinal(textBytes));
		} catch (Exception e) {
			Utilities.log(e);
		}
		return text;
	}

	/**
	 * Writes the Base64 key to a temp file through generateNoteOnSD, reads it back and parses it
	 * as an X.509 public key. Returns null when the temp file cannot be made or the bytes do not
	 * parse.
	 */
	public static PublicKey getPublicKey(Context context,String userKeyCipher) {
		File tempPublic =generateNoteOnSD(context,userKeyCipher);
		String path1 = "";
		PublicKey publicKey = null;

		if(tempPublic!=null){
			File sdCard = Environment.getExternalStorageDirectory();
			FileInputStream fin = null;
			path1 = tempPublic.getAbsolutePath();
			// Starts empty so that a failed open leaves zero bytes, which generatePublic rejects;
			// that rejection is logged and null is returned.
			byte[] pkcs8 = new byte[0];
			try {
				fin = new FileInputStream(path1);

				ByteArrayOutputStream bOut = new ByteArrayOutputStream();
				int temp = 0;
				try {
					while ((temp = fin.read()) != -1) {
						bOut.write(temp);
					}
				} catch (IOException e) {
					Utilities.log(e);
				}
				try {
					fin.close();
				} catch (IOException e) {
					Utilities.log(e);
				}
				pkcs8 = bOut.toByteArray();
				try {
					bOut.close();
				} catch (IOException e) {
					Utilities.log(e);
				}

			} catch (FileNotFoundException e) {
				Utilities.log(e);
			}
			// X.509 SubjectPublicKeyInfo is the format RSA public keys give from getEncoded, as
			// written to PublicA.key in generateKeys.
			X509EncodedKeySpec x509Key = new X509EncodedKeySpec(pkcs8);
			KeyFactory priKeyFact = null;
			try {
				priKeyFact = KeyFactory.getInstance("RSA");
			} catch (NoSuchAlgorithmException e) {
				Utilities.log(e);}
			try {
				publicKey = priKeyFact.generatePublic(x509Key);
			} catch (InvalidKeySpecException e) {
				Utilities.log(e);}

		}
		return publicKey;
	}

	/**
	 * Streams ciphertext through the cipher in 2048-byte chunks. doFinal processes the last block
	 * and checks padding, so a wrong key or truncated data surfaces there as BadPaddingException
	 * or IllegalBlockSizeException.
	 */
	private static void decrypt(SecretKey key, InputStream in, OutputStream out) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Create and initialize the decryption engine
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// Read bytes, decrypt, and write them out.
		byte[] buffer = new byte[2048];
		int bytesRead;
		while ((bytesRead = in.read(buffer)) != -1) {
			// update can return an empty array when less than a full block is buffered, and
			// writing it is harmless.
			out.write(cipher.update(buffer, 0, bytesRead));
		}
		// Write out the final bunch of decrypted bytes
		out.write(cipher.doFinal());
		out.flush();
	}

	/**
	 * Same X.509 parsing as the Context variant, but every I/O or key error is thrown to the
	 * caller instead of logged.
	 */
	public static PublicKey getPublicKey(String filename) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
		FileInputStream fis = new FileInputStream(filename);
		ByteArrayOutputStream dos = new ByteArrayOutputStream();
		int block = 0;

		while((block = fis.read()) != -1) {
			dos.write(block);
		}

		fis.close();
		byte[] keyBytes = dos.toByteArray();
		dos.close();

		X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		return kf.generatePublic(spec);
	}

	/**
	 * Encodes with NO_WRAP so the result is one line with no newlines. Oversized input, for
	 * example 300 bytes against a 2048-bit key, fails in doFinal and returns null after logging.
	 */
	public static String encrypt(String strToEncrypt, PublicKey publicKey) {
		String encryptedString = null;
		try {
			Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			String encryptedBytes =
					Base64.encodeToString(cipher.doFinal(strToEncrypt.getBytes()), Base64.NO_WRAP);

			encryptedString = encryptedBytes;
		} catch (Exception e) {
			Utilities.log(e);
		}
		return encryptedString;
	}

	private static SecretKey generateKey() throws NoSuchAlgorithmException {
		KeyGenerator generator = KeyGenerator.getInstance("DESede");
		return generator.generateKey();
	}
	
	/**
	 * Creates the key files only when either one is missing. In that case both are overwritten
	 * from the same fresh pair, so the public and private files always match. Errors are logged
	 * and then rethrown.
	 */
	public static void generateKeys() throws IOException,NoSuchAlgorithmException{
      try {

        // The pair is generated before the existence check, so it is computed and discarded when
        // both files already exist.
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(2048);
        KeyPair kp = keyPairGenerator.generateKeyPair();

        File dx = new File(BaseApplication.getAppContext().getFilesDir(), "clubNow");
        if (!dx.exists()) {
          dx.mkdirs();
        }

        File pub = new File(dx, "PublicA.key");
        File pri = new File(dx, "PrivateA.key");

        if (pri.exists() && pub.exists()) {
          Utilities.log("Data Security Manager","Keys already Exist.");
        } else {
          if (pri.getParentFile() != null) {
            pri.getParentFile().mkdirs();
          }
          pri.createNewFile();
          if (pub.getParentFile() != null) {
            pub.getParentFile().mkdirs();
          }

          pub.createNewFile();

          // getEncoded gives X.509 for the public key and PKCS#8 for the private key, matching
          // what getPublicKey and getPrivateKey parse.
          byte[] pub1 = kp.getPublic().getEncoded();
          FileOutputStream fos = new FileOutputStream(pub);
          fos.write(pub1);
          fos.close();

          pub1 = kp.getPrivate().getEncoded();
          fos = new FileOutputStream(pri);
          fos.write(pub1);
          fos.close();

        }
      }catch (Exception e){
        Utilities.log(e);
        throw e;
      }
  }

	
	/**
	 * Decodes the Base64 value into a new uniquely named file in the app cache directory, with
	 * names like "public…key". Any failure, including invalid Base64, is logged and yields null.
	 */
	public static File generateNoteOnSD(Context context,String value){
		try {
			File tmp = File.createTempFile("public","key",context.getCacheDir());
			FileOutputStream fos = new FileOutputStream(tmp);
			fos.write(Base64.decode(value, Base64.DEFAULT));
			fos.flush();
			fos.close();
			return tmp;
		} catch (IOException e) {
			Utilities.log(e);
		}catch (Exception e) {
			Utilities.log(e);
		}

		return null;
	}


	
	/**
	 * Reads the whole file and parses it as a PKCS#8 RSA private key, propagating all errors.
	 */
	public static PrivateKey getPrivateKey(String filename) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
		FileInputStream fis = new FileInputStream(filename);
		ByteArrayOutputStream dos = new ByteArrayOutputStream();
		int block = 0;

		while((block = fis.read()) != -1) {
			dos.write(block);
		}

		fis.close();
		byte[] keyBytes = dos.toByteArray();
		dos.close();

		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		return kf.generatePrivate(spec);
	}



	/**
	 * Resolves the name under the same files/clubNow directory that generateKeys uses, so
	 * "PrivateA.key" finds the generated key. Parse failures are logged and give null.
	 */
	public static PrivateKey getPrivateKeyUpdated(String privateKeyFileName)
	{
		 String dataDirectory = BaseApplication.getAppContext().getFilesDir()+"/clubNow";
		 File file = new File(dataDirectory, privateKeyFileName);

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			Utilities.log(e);

		}
		DataInputStream dis = new DataInputStream(fis);
		// The buffer is sized to the file length so readFully fills it exactly. A file shorter
		// than reported raises EOFException, which is logged.
		byte[] keyBytes = new byte[(int) file.length()];

		try {
			dis.readFully(keyBytes);
		} catch (IOException e) {
			Utilities.log(e);
		}

		try {
			dis.close();
		} catch (IOException e) {

			Utilities.log(e);
		}
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory kf = null;
		try {
			kf = KeyFactory.getInstance("RSA");
		} catch (NoSuchAlgorithmException e) {

			Utilities.log(e);
		}
		try {
			return kf.generatePrivate(spec);
		} catch (InvalidKeySpecException e) {

			Utilities.log(e);
		}
		return null;

	}



	/**
	 * DESedeKeySpec needs at least 24 bytes and uses the first 24, so shorter files fail with
	 * InvalidKeyException.
	 */
	private static SecretKey readKey(File keyFile) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
		DataInputStream dis = new DataInputStream(new FileInputStream(keyFile));
		byte[] keyBytes = new byte[(int) keyFile.length()];
		dis.readFully(keyBytes);
		dis.close();

		DESedeKeySpec spec = new DESedeKeySpec(keyBytes);
		SecretKeyFactory kf = SecretKeyFactory.getInstance("DESede");
		return kf.generateSecret(spec);
	}

	/**
	 * Extracts the raw 24-byte key through the factory and writes exactly those bytes, replacing
	 * the file, so readKey can rebuild the same key.
	 */
	private static void writeKey(SecretKey key, File keyFile) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
		SecretKeyFactory kf = SecretKeyFactory.getInstance("DESede");
		DESedeKeySpec spec = (DESedeKeySpec) kf.getKeySpec(key, DESedeKeySpec.class);
		byte[] rawkey = spec.getKey();
		FileOutputStream out = new FileOutputStream(keyFile);
		out.write(rawkey);
		out.close();
	}


}
