/*
 * Implements standard Base64 with the +/ alphabet and '=' padding, and with no line breaks. A
 * static block builds the 64-entry encoding table and a 128-entry reverse table for ASCII.
 * Encoding turns each 3 bytes into 4 characters and pads the last group. Decoding requires a
 * length that is a multiple of 4, strips trailing '=' and rebuilds the bytes. It throws
 * IllegalArgumentException on any character outside the alphabet.
 */
package cn.com.zennotor.lib.core.crypto;

/**
 * @ClassName Base64Codec
 * @Description 换码表 JDK版 BASE64 转码器
 */
public class Base64Codec {

	private static final String lineSeparator =
        System.getProperty("line.separator");

    private static char[] encodeTable = // base64的换码表
   		new char[64];

   	private static byte[] decodeTable; // base64的换码表

    static {
    	int t = 0;
    	for(char ch='A'; ch<='Z'; ) {
    		encodeTable[t++] = ch++;
    	}
    	for(char ch='a'; ch<='z'; ) {
    		encodeTable[t++] = ch++;
    	}
    	for(char ch='0'; ch<='9'; ) {
    		encodeTable[t++] = ch++;
    	}
    	encodeTable[t++] = '+';
    	encodeTable[t++] = '/';

    	// Only ASCII codes have entries; -1 marks every code outside the alphabet, which the
    	// decoder checks for.
    	decodeTable = new byte[128];
    	for(int i=0; i<decodeTable.length; i++){
    		decodeTable[i]=-1;
    	}
    	for(int i=0; i<64; i++) {
    		decodeTable[encodeTable[i]]=(byte)i;
    	}
    }

    /**
     * 对二进制字节数组进行编码，获得文本。
     * @param bytes 二进制字节数组 。
     * @return Base64编码后的字符串。
     */
    public static String encodeToString(byte[] bytes) {
    	char[] chars = encodeRange(bytes, 0, bytes.length);
    	return new String(chars);
    }

    /**
     * 对二进制字节数组的指定范围进行编码，获得编码后的字符数组。
     * @param bytes 输入的二进制字节数组 。
     * @param start 要进行编码的起始位置。
     * @param length 要编码的范围长度。
     * @return char 编码后的字符数组。
     */
    public static char[] encodeRange(byte[] bytes, int start, int length) {

    	// newLength counts the characters before padding: for 4 bytes it is (16 + 2) / 3 = 6 of
    	// the 8 allocated, so the last group ends in two '='.
    	int newLength = (length * 4 + 2) / 3;
    	char[] output = new char[((length + 2) / 3) * 4];

        int end = start + length;
        int index = 0;
        int result = 0;
        for(int t=start; t < end; ) {

        	// Masking with 0xff reads each byte as 0 to 255 so the shifts bring in no sign bits;
        	// missing bytes of the last group count as 0.
        	int u1=bytes[t++]&0xff;
        	int u2,u3;
        	if(t<end) {
        		u2=bytes[t++]&0xff;
        	}
        	else {
        		u2=0;
        	}
        	if(t<end) {
        		u3=bytes[t++]&0xff;
        	}
        	else {
        		u3=0;
        	}

            // The group's 24 bits are cut into four 6-bit table indexes, from the highest bits
            // down.
            result = (u1 >>> 2) & 0x3f;
            output[index++] = encodeTable[result];
            result = ((u1 & 0x3) << 4) | ((u2 >>> 4) & 0xf);
            output[index++] = encodeTable[result];
            if (index < newLength) {
                result = ((u2 & 0xf) << 2) | ((u3 >>> 6) & 0x3);
                output[index++] = encodeTable[result];
            }
            else {
                output[index++] = '=';
            }
            if (index < newLength) {
                result = u3 & 0x3f;
                output[index++] = encodeTable[result];
            }
            else {
                output[index++] = '=';
            }
        }
        return output;
    }

    /**
     * 对Base64编码的文本进行解码，获得二进制字节数组。
     * @param base64String 输入的Base64编码的文本 。
     * @return 解码后的字节数组。
     */
    public static byte[] decodeString(String base64String) {
        char[] chars = base64String.toCharArray();
        return decodeChars(chars);
    }

    /**
     * 对Base64编码的字符数组进行解码，获得二进制字节数组。
     * @param base64Chars 输入的Base64编码的字符数组 。
     * @return 解码后的二进制字节数组。
     */
    public static byte[] decodeChars(char[] base64Chars) {
        return decodeRange(base64Chars, 0, base64Chars.length);
    }

    /**
     * 对Base64编码的字符数组中的一段进行解码，获得二进制字节数组。
     * @param base64Chars 输入的Base64编码字符数组。
     * @param start 要解码的起始位置。
     * @param length 要解码的范围长度。
     * @return 解码后的二进制字节数组。
     */
    public static byte[] decodeRange(char[] base64Chars, int start, int length) {
    	if(length % 4 != 0) {
    		throw new IllegalArgumentException(
    				"Length of Base64 encoded input string is not a multiple of 4.");
    	}
    	// Padding is dropped before sizing: "TQ==" keeps 2 characters and yields 2 * 3 / 4 = 1
    	// byte.
    	while (length > 0 &&
    			base64Chars[start+length-1] == '=') {
    		length--;
    	}
    	int newLength = length * 3 / 4;
    	byte[] output = new byte[newLength];
    	int index = 0, t=start, end = start + length;
    	while(t < end){
    		char ch0,ch1,ch2,ch3;
    		ch0=base64Chars[t++];
    		// After stripping, "A===" leaves one character, so ch1 reads the '=' beyond it and the
    		// check below rejects it.
    		ch1=base64Chars[t++];
    		if(t<end){
    			ch2=base64Chars[t++];
    		}
    		else {
    			// 'A' maps to 0, so stripped padding adds only zero bits, and the missing o1 and
    			// o2 are then not written.
    			ch2='A';
    		}
    		if(t<end) {
    			ch3=base64Chars[t++];
    		}
    		else {
    			ch3='A';
    		}

    		// Checked before indexing, since decodeTable only covers codes 0 to 127.
    		if(ch0>0x7f || ch1>0x7f || ch2>0x7f || ch3>0x7f) {
    			throw new IllegalArgumentException(
    					"Illegal character in Base64 encoded data.");
    		}

    		byte b0 = decodeTable[ch0];
    		byte b1 = decodeTable[ch1];
    		byte b2 = decodeTable[ch2];
    		byte b3 = decodeTable[ch3];

    		if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
    			throw new IllegalArgumentException(
    					"Illegal character in Base64 encoded data.");
    		}
    		int o0 = ( b0 <<2) | (b1>>>4);
    		int o1 = ((b1 & 0xf)<<4) | (b2>>>2);
    		int o2 = ((b2 & 3)<<6) | b3;
    		output[index++]=(byte)o0;
    		if(index<newLength) {
    			output[index++]=(byte)o1;
    		}
    		if(index<newLength) {
    			output[index++]=(byte)o2;
    		}
    	}

    	return output;
    }

}
