/*
 * Static helpers that read and write single string, int and boolean values in a named private
 * SharedPreferences file, reopening it by name on every call. Writes use commit, which saves
 * synchronously and returns a boolean that is discarded here.
 */
package com.raldanix.android.tools.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {

    //写入数据
    public static void Write(Context activity, String name, String key,String value)
    {
        //参数1 name：SharedPreferencen 对象的名字
        //访问权限，MODE_PRIVATE：默认操作模式，代表该文件是私有数据，只能被应用本身
        //访问，在该模式下，写入的内容会覆盖原文件的内容
        SharedPreferences sharedPreferences =activity.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
        editor.putString(key,value);//按照键值对存放（键，值）
        // commit blocks until the value is written, so a call on the main thread stalls it for the
        // write.
        editor.commit();//提交
    }

    //写入数据
    public static void WriteInt(Context activity, String name, String key,int value)
    {
        //参数1 name：SharedPreferencen 对象的名字
        //访问权限，MODE_PRIVATE：默认操作模式，代表该文件是私有数据，只能被应用本身
        //访问，在该模式下，写入的内容会覆盖原文件的内容
        SharedPreferences sharedPreferences =activity.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
        editor.putInt(key,value);//按照键值对存放（键，值）
        editor.commit();//提交
    }
    //写入数据
    public static void WriteBoolean(Context activity, String name, String key,boolean value)
    {
        //参数1 name：SharedPreferencen 对象的名字
        //访问权限，MODE_PRIVATE：默认操作模式，代表该文件是私有数据，只能被应用本身
        //访问，在该模式下，写入的内容会覆盖原文件的内容
        SharedPreferences sharedPreferences =activity.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
        editor.putBoolean(key,value);//按照键值对存放（键，值）
        editor.commit();//提交
    }
    //读取数据：
    public static String Read(Context activity,String name,String key){
        //参数1 name：SharedPreferencen 对象的名字
        //访问权限，MODE_PRIVATE：默认操作模式，代表该文件是私有数据，只能被应用本身
        //访问，在该模式下，写入的内容会覆盖原文件的内容
        SharedPreferences sharedPreferences = activity.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        // A missing key returns the empty default, so a stored empty value looks the same as no
        // value.
        return sharedPreferences.getString(key,"");
    }

    //读取数据：
    public static int ReadInt(Context activity,String name,String key){
        //参数1 name：SharedPreferencen 对象的名字
        //访问权限，MODE_PRIVATE：默认操作模式，代表该文件是私有数据，只能被应用本身
        //访问，在该模式下，写入的内容会覆盖原文件的内容
        SharedPreferences sharedPreferences = activity.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        // Missing keys give 0. A key stored under another type makes getInt throw
        // ClassCastException.
        return sharedPreferences.getInt(key,0);
    }

    //读取数据：
    public static boolean ReadBoolean(Context activity,String name,String key){
        //参数1 name：SharedPreferencen 对象的名字
        //访问权限，MODE_PRIVATE：默认操作模式，代表该文件是私有数据，只能被应用本身
        //访问，在该模式下，写入的内容会覆盖原文件的内容
        SharedPreferences sharedPreferences = activity.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        // Missing keys give false, the same as a stored false.
        return sharedPreferences.getBoolean(key,false);
    }
    //删除数据：
    public static void DeleteInfo(Context activity, String name){
        //参数1 name：SharedPreferencen 对象的名字
        //访问权限，MODE_PRIVATE：默认操作模式，代表该文件是私有数据，只能被应用本身
        //访问，在该模式下，写入的内容会覆盖原文件的内容
        SharedPreferences sharedPreferences = activity.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes only the entry whose key equals the file name itself; other keys in that file
        // are left in place.
        editor.remove(name);
        editor.commit();
    }
}
