/*
 * Triple-DES encryption in ECB mode without padding, taking a 16- or 24-byte key; any failure
 * returns null instead of throwing.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class TripleDes 
{
	private static String tripleDesKeyHex = "YOUR_3DES_KEY_HEX";
	private static String fallbackKeyHex = "YOUR_FALLBACK_3DES_KEY_HEX";
	
	public static byte[] encryptDesEde(byte[] key, byte[] data)
	{
		byte[] encrypted = null;
		try
		{
			// Any key length other than 16 or 24, such as 8, yields null; so does a null key,
			// through the catch-all handler.
			byte[] finalKey = new byte[24];

			// a 16-byte key is expanded to 24 bytes as K1 K2 K1
			if (key.length == 16)
			{
				System.arraycopy(key, 0, finalKey, 0, 16);
				System.arraycopy(key, 0, finalKey, 16, 8);
			}
			else if (key.length == 24)
			{
				System.arraycopy(key, 0, finalKey, 0, 24);
			}
			else
				return encrypted;

			SecretKeySpec secretKey = new SecretKeySpec(finalKey, "DESede");
			// Without padding, the data length must be a multiple of the 8-byte DES block: 16
			// bytes encrypts to 16, while 10 bytes makes doFinal throw and the method return null.
			Cipher encryptCipher = Cipher.getInstance("DESede/ECB/NOPadding");
			encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
			encrypted = encryptCipher.doFinal(data);
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchPaddingException e)
		{
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return encrypted;
	}
}
