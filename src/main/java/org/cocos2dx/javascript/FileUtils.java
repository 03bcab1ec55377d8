/*
 * Reads text files from the APK assets and parses one of them into a key-to-value map. A single
 * shared instance is created by init, which loads and parses the named asset once; getInstance and
 * getZsmap then expose the result. The static read and parsing helpers also work on their own
 * without the instance.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class FileUtils {

    private String zsfile;
    private HashMap<String,String> zsmap;

    /**
     * Returns a new empty map, not a stored one, when nothing was loaded, so entries added to it
     * are not kept.
     */
    public HashMap<String, String> getZsmap() {
        if(zsmap == null){
            return new HashMap<>();
        }else{
            return zsmap;
        }
    }

    /**
     * Copies the asset one byte at a time and then decodes it as UTF-8. On any IOException, for
     * example a missing asset, it returns the empty string.
     */
    public static String read(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        String result = "";
        InputStream inputStream;
        try {
            inputStream = assetManager.open(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int c = 0;
            while (true) {
                c = inputStream.read();
                if (c == -1) {
                    break;
                } else {
                    bos.write(c);
                }
            }
            inputStream.close();
            bos.close();
            result = new String(bos.toByteArray(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The map is built only for a non-empty file name; otherwise zsmap stays null.
     */
    private FileUtils(Context context,String zsfile){
        this.zsfile = zsfile;
        if(this.zsfile != null && this.zsfile.length() != 0){
            zsmap = getHashMapForMappingFile(context,this.zsfile);
        }
    }

    private static FileUtils fileUtils;

    /**
     * Only the first call has any effect. Later calls, even with another file name, are ignored.
     */
    public static void init(Context context,String zsfile){
        if(fileUtils == null){
            fileUtils = new FileUtils(context,zsfile);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static FileUtils getInstance(){
        return fileUtils;
    }


    public static HashMap<String,String> getHashMapForMappingFile(Context context,String zsfile){

        HashMap<String,String> mapinfo = new HashMap<>();
        String zsStr = read(context, zsfile);
        if(!zsStr.equals("")){
            // Lines are split only on CRLF, so a file that uses bare LF line ends is read as a
            // single line.
            String[] strings = zsStr.split("\r\n");
            for(String item : strings){
                String[] pairs = item.split("=");
                // Lines without exactly one '=' are skipped. For example, "a=b=c" gives three
                // parts and "a=" gives one, so both are dropped. A repeated key keeps its last
                // value.
                if(pairs.length == 2){
                    mapinfo.put(pairs[0].trim(),pairs[1].trim());
                }
            }
        }
        return mapinfo;
    }
}
