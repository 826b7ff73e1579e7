package cn.fennetix.todaymed.util;

import cn.fennetix.todaymed.model.UserDTO;

import com.alibaba.fastjson.JSON;

/**
 * The logged-in user, kept as JSON in the preferences so that a login survives a restart. An
 * empty value means logged out.
 */
public class AccountHelper {

    private static final String KEY_USER = "userDTO";

    /**
     * Keeps the user. A user without a token is refused and nothing is stored.
     */
    public static boolean login(UserDTO userDTO) {
        if (userDTO == null || StringUtil.isEmpty(userDTO.getToken())) {
            return false;
        }
        SharedPreferencesHelper.applyString(KEY_USER, JSON.toJSONString(userDTO));
        return true;
    }

    /**
     * The logged-in user, or null when logged out.
     */
    public static UserDTO getUserDTO() {
        String json = SharedPreferencesHelper.getString(KEY_USER, "");
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, UserDTO.class);
    }

    public static void logout() {
        SharedPreferencesHelper.applyString(KEY_USER, "");
    }
}
