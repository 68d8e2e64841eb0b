/*
 * Keeps the signed-in user as the raw JSON text of the backend's user object and rebuilds a bean
 * from it on every read. savaUserInfo checks a reply by parsing it, then stores the text, sets the
 * login flag and registers the push alias. getUserInfo parses the stored text back into a fresh
 * object. Setters change only the returned copy, since nothing here writes a bean back to storage,
 * and isDataPerfect checks that copy for the fields the profile form requires.
 */
package com.raldanix.android.model.user;

import android.content.Context;
import android.text.TextUtils;

import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.tools.Atteribute;
import com.raldanix.android.tools.YunBa.YunBaTools;
import com.raldanix.android.tools.storage.MySharedPreferences;

/**
 * The signed-in user, kept as JSON in prefs file SP_TAG under key SP_TAG. Field names are the
 * backend's user object keys.
 */
public class UserInfoBean {

    /**
     * Public and not final, and used as both the prefs file name and the key inside it, so
     * reassigning it changes where the user is read and written.
     */
    public static String SP_TAG = "UserInfoBean";

    private int user_id;
    private String token;
    private String password;
    private String username;
    private String mobile;
    private String avatar;
    private int avatar_id;
    private String license;
    private int license_id;
    private String company;
    private String truename;
    private int sex;
    private String companytel;
    private int city;
    private int district;
    private String company_address;
    private String department;
    private String job;
    private String wechat;
    private String email;

    /** Reads the stored user each time; an empty user when none is stored. */
    public static UserInfoBean getUserInfo(Context context) {
        // Every call parses again, so two calls return distinct objects and a save between them
        // shows up only in the second.
        UserInfoBean bean = new HttpJsonBean<>(MySharedPreferences.Read(context, SP_TAG, SP_TAG), UserInfoBean.class).getBean();
        // A missing entry or text that fails to parse gives an empty bean: ints 0, strings null,
        // and isDataPerfect false.
        return bean == null ? new UserInfoBean() : bean;
    }

    /**
     * Stores the user object from a login/profile reply, marks the user signed in and sets the
     * push alias, so messages sent to this user arrive.
     */
    public static void savaUserInfo(Context context, String json) {
        UserInfoBean bean = new HttpJsonBean<>(json, UserInfoBean.class).getBean();
        // Text that does not parse is dropped before anything is written, so the stored user,
        // login flag and alias stay as they were.
        if (bean == null) {
            return;
        }
        // The raw reply text is stored rather than the bean, so keys without a matching field are
        // kept.
        MySharedPreferences.Write(context, SP_TAG, SP_TAG, json);
        MySharedPreferences.WriteBoolean(context, Atteribute.ISLOGIN, Atteribute.ISLOGIN, true);
        // Runs last, with the id parsed from this same text; a reply without user_id passes 0.
        YunBaTools.setAlias(context, bean.getUser_id());
    }

    /** True when the fields the profile form requires are filled. */
    public boolean isDataPerfect() {
        // city counts as unset at 0, and district, department, job, wechat, email, avatar and
        // license are not checked. A user with every required string set but city 0 returns false.
        return !TextUtils.isEmpty(company) && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(truename)
                && !TextUtils.isEmpty(companytel) && city != 0 && !TextUtils.isEmpty(company_address);
    }

    public int getUser_id() { return user_id; }
    public void setUser_id(int user_id) { this.user_id = user_id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public int getAvatar_id() { return avatar_id; }
    public void setAvatar_id(int avatar_id) { this.avatar_id = avatar_id; }
    public String getLicense() { return license; }
    public void setLicense(String license) { this.license = license; }
    public int getLicense_id() { return license_id; }
    public void setLicense_id(int license_id) { this.license_id = license_id; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getTruename() { return truename; }
    public void setTruename(String truename) { this.truename = truename; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getCompanytel() { return companytel; }
    public void setCompanytel(String companytel) { this.companytel = companytel; }
    public int getCity() { return city; }
    public void setCity(int city) { this.city = city; }
    public int getDistrict() { return district; }
    public void setDistrict(int district) { this.district = district; }
    public String getCompany_address() { return company_address; }
    public void setCompany_address(String company_address) { this.company_address = company_address; }
    public String getDepartment() { return department; }
    public void setDepartment(String department) { this.department = department; }
    public String getJob() { return job; }
    public void setJob(String job) { this.job = job; }
    public String getWechat() { return wechat; }
    public void setWechat(String wechat) { this.wechat = wechat; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
}
