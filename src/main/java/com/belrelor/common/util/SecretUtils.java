/*
 * Adds three signing headers to a request header map. t is the current Unix time in seconds as
 * lowercase hex, and rs is eight random letters and digits. sign is the lowercase MD5 of a fixed
 * prefix, then the URL part after the host, then t and rs. The same t and rs go into both the
 * headers and the hash, so they have to be computed once per request.
 */
package com.belrelor.common.util;

import java.util.Map;
import java.util.Random;

public class SecretUtils {
    public static void setSecretHeader(Map<String, String> map, String host, String httpUrl) {
        //设置加密所需header
        String timeStamp = intToHex(System.currentTimeMillis() / 1000L).toLowerCase();
        map.put("t", timeStamp);
        String randomString = getRandomString2(8);
        map.put("rs", randomString);
        // Keeps everything after the host: when httpUrl is a scheme, the host and "/v1/a?x=1",
        // path is "/v1/a?x=1". If the host is absent, indexOf gives -1 and the cut starts at
        // host.length() - 1.
        String path = httpUrl.substring(httpUrl.indexOf(host) + host.length());
        String sign = MD5Util.md5("YOUR_SIGN_SALT" + path + timeStamp + randomString).toLowerCase();
        map.put("sign", sign);
    }

    /**
     * Appends hex digits lowest first, then reverses them; 255 gives "F","F" and then "FF". An
     * input of 0 skips the loop and gives an empty string.
     */
    private static String intToHex(long instr) {
        StringBuilder hexstr = new StringBuilder(8);
        char[] Arr = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        while (instr != 0) {
            long temp = instr % 16;
            hexstr.append(Arr[(int) temp]);
            instr = instr / 16;
        }
        return hexstr.reverse().toString();
    }


    /**
     * 生成由数字和大小写字母组成的随机字符串
     */
    public static String getRandomString2(int length) { //length表示生成字符串的长度

        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        // Each character is first given a type from 0 to 2. Type 0 rounds 65 to 90, which is 'A'
        // to 'Z', type 1 rounds 97 to 122, which is 'a' to 'z', and type 2 gives a digit. A length
        // of 0 returns "".
        for (int i = 0; i < length; i++) {
            int type = random.nextInt(3);
            switch (type) {
                case 0:
                    //先得到大写或者小写的字母，然后转型为char型
                    sb.append(String.valueOf((char) Math.round(Math.random() * 25 + 65)));
                    break;
                case 1:
                    sb.append(String.valueOf((char) Math.round(Math.random() * 25 + 97)));
                    break;
                case 2:
                    sb.append(String.valueOf(new Random().nextInt(10)));
            }
        }
        return sb.toString();
    }
}
