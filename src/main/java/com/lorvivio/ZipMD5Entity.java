/*
 * Holds a zip checksum string and a save flag, and moves them across an Android Parcel. An object
 * can be built from a JSON string, from a parcel, or empty. A static helper, collectEvalFiles,
 * walks an eval directory two levels deep and returns file paths filtered by an OffLineSource
 * value; it uses no instance state. The parcel layout is the string followed by one byte for the
 * flag.
 */
package com.lorvivio;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivezo.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZipMD5Entity implements Parcelable {

    public String zipMD5;

    /**
     * Stays false unless the JSON holds a true isSaveSuccess key or a parcel byte is nonzero.
     */
    public boolean saveSuccess = false;

    public ZipMD5Entity(String wordToolZipLocalMD5) {

        // Null or empty input skips parsing, leaving zipMD5 null and saveSuccess false.
        if(!TextUtils.isEmpty(wordToolZipLocalMD5)) {
            try {
                JSONObject jsonObject = new JSONObject(wordToolZipLocalMD5);
                // optBoolean yields false when the key is missing or is not a boolean, so partial
                // JSON still builds an object.
                saveSuccess=jsonObject.optBoolean("isSaveSuccess");
                // optString yields an empty string, not null, when zipMD5 is absent. This differs
                // from the null that empty input leaves.
                zipMD5=jsonObject.optString("zipMD5");
            } catch (JSONException e) {
                // Malformed JSON fails in the JSONObject constructor before any assignment, so
                // both fields keep their defaults.
                e.printStackTrace();
            }
        }
    }

    public ZipMD5Entity(){}

    /**
     * Collects the paths of the resource files under {@code <evalDir>/eval/} that belong to the given source.
     */
    public static List<String> collectEvalFiles(File evalDir,OffLineSource dictType){
        // Both arguments must be non-null: evalDir is dereferenced at once, and a null dictType
        // throws NullPointerException in the switch. The list is raw but holds only path strings.
        List list=new ArrayList<String>();
        // listFiles returns null when eval is missing or is not a directory, and the method then
        // returns an empty list.
        File[] childFiles = new File(evalDir.getAbsolutePath() +"/eval/").listFiles();
        if(childFiles != null){
            for(int i = 0; i < childFiles.length; i ++){
                // Plain files directly under eval are ignored; only its subdirectories are
                // searched.
                if(childFiles[i].isDirectory()){
                    File[] childFiles2=childFiles[i].listFiles();
                    LogUtil.log("ZipMD5Entity","childFile'name: "+childFiles[i].getName()
                            +", childFiles2!=null: "+(childFiles2!=null));
                    if(childFiles2 != null){
                        for(int j=0; j<childFiles2.length; j++){
                            File childFile3=childFiles2[j];
                            if(null!=childFile3){
                                String fileName=childFile3.getName();
                                // Names starting with simple_dict, version or ssd_auth_file are
                                // skipped for every source type.
                                if(!fileName.startsWith("simple_dict") && !fileName.startsWith("version")
                                        && !fileName.startsWith("ssd_auth_file")){

                                    // A kept entry that is a directory adds its immediate
                                    // children, without descending further; a kept plain file adds
                                    // itself. Example: with eval/a/eng_x/ holding f1 and f2, plus
                                    // a file eval/a/chn_y, SOURCE_EN yields
                                    // <evalDir>/eval/a/eng_x/f1 and <evalDir>/eval/a/eng_x/f2.
                                    // SOURCE_CH yields only <evalDir>/eval/a/chn_y.
                                    switch (dictType){
                                        case SOURCE_BOTN:
                                            // SOURCE_BOTN applies no name filter beyond the shared
                                            // one above.
                                            if(childFile3.isDirectory()){
                                                File[] childFiles3=childFile3.listFiles();
                                                LogUtil.log("ZipMD5Entity","SOURCE_BOTN。file'name: "+childFiles[i].getName()
                                                        +", childFiles3!=null: "+(childFiles3!=null));
                                                if(childFiles3 != null){
                                                    for(int k=0; k<childFiles3.length; k++){
                                                        list.add(childFiles3[k].getPath());
                                                    }
                                                }
                                            }else{
                                                list.add(childFile3.getPath());
                                            }
                                            break;
                                        case SOURCE_EN:
                                            // SOURCE_EN drops entries whose names start with chn.
                                            if(!fileName.startsWith("chn")){
                                                if(childFile3.isDirectory()){
                                                    File[] childFiles3=childFile3.listFiles();
                                                    LogUtil.log("ZipMD5Entity","SOURCE_EN。file'name: "+childFiles[i].getName()
                                                            +", childFiles3!=null"+(childFiles3!=null));
                                                    if(childFiles3 != null){
                                                        for(int k=0; k<childFiles3.length; k++){
                                                            list.add(childFiles3[k].getPath());
                                                        }
                                                    }
                                                }else{
                                                    list.add(childFile3.getPath());
                                                }
                                            }
                                            break;
                                        case SOURCE_CH:
                                            // SOURCE_CH drops entries whose names start with eng.
                                            if(!fileName.startsWith("eng")){
                                                if(childFile3.isDirectory()){
                                                    File[] childFiles3=childFile3.listFiles();
                                                    LogUtil.log("ZipMD5Entity","SOURCE_CH。file'name: "+childFiles[i].getName()
                                                            +", childFiles3!=null: "+(childFiles3!=null));
                                                    if(childFiles3 != null){
                                                        for(int k=0; k<childFiles3.length; k++){
                                                            list.add(childFiles3[k].getPath());
                                                        }
                                                    }
                                                }else{
                                                    list.add(childFile3.getPath());
                                                }
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Order follows listFiles, which guarantees none, so callers should not rely on it.
        return list;
    }

    @Override
    public String toString() {
        return "ZipMD5Entity{" +
                "shareType=" + null +
                ", resourceJson=" + null +
                ", zipMD5='" + zipMD5 + '\'' +
                ", isSaveSuccess=" + saveSuccess +
                '}';
    }

    public ZipMD5Entity(Parcel in) {
        zipMD5 = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        saveSuccess = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zipMD5);
        dest.writeByte((byte) (saveSuccess ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZipMD5Entity> CREATOR = new Creator<ZipMD5Entity>() {
        @Override
        public ZipMD5Entity createFromParcel(Parcel in) {
            return new ZipMD5Entity(in);
        }

        @Override
        public ZipMD5Entity[] newArray(int size) {
            return new ZipMD5Entity[size];
        }
    };

}
