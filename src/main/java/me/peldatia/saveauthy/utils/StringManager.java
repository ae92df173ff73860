package me.peldatia.saveauthy.utils;

import me.peldatia.saveauthy.Main;

/**
 * Holds the texts from messages.yml as static fields, so the GUIs and listeners can read them
 * without a plugin reference. They stay null until initializeMessages has run.
 */
public class StringManager {

    // Inventory names
    public static String CREATE_PASSWORD_INV_NAME;
    public static String CREATE_PASSWORD_NEW_INV_NAME;
    public static String CONFIRM_PASSWORD_INV_NAME;
    public static String CONFIRM_PASSWORD_NEW_INV_NAME;
    public static String LOGIN_INV_NAME;
    public static String SETTINGS_INV_NAME;
    public static String SELECT_SECURITY_QUESTION_INV_NAME;
    public static String SELECT_SECURITY_QUESTION_NEW_INV_NAME;
    // Messages
    public static String CREATE_SUCCESS_MESSAGE;
    public static String LOGIN_SUCCESS_HEADING_MESSAGE;
    public static String LOGIN_SUCCESS_MESSAGE;
    public static String RECOVER_SUCCESS_MESSAGE;
    public static String KICK_SECURITY_ANSWER_FAIL;
    // Security questions
    public static String SECURITY_QUESTION_ONE;
    public static String SECURITY_QUESTION_TWO;
    public static String SECURITY_QUESTION_THREE;
    public static String SECURITY_QUESTION_FOUR;
    // Security question items, stored as material names
    public static String SECURITY_ITEM_ONE;
    public static String SECURITY_ITEM_TWO;
    public static String SECURITY_ITEM_THREE;
    public static String SECURITY_ITEM_FOUR;

    private final Main plugin;

    /**
     * Built before Main has loaded messages.yml, so nothing is read here.
     */
    public StringManager(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Reads every text from plugin.messagesCfg. Called on enable after check4MessagesFile, and
     * again whenever a message is edited in the settings GUI. A path missing from the file reads
     * as null.
     */
    public void initializeMessages() {
        // Inventory names
        CREATE_PASSWORD_INV_NAME = plugin.messagesCfg.getString("InventoryNames.CreatePassword");
        CREATE_PASSWORD_NEW_INV_NAME = plugin.messagesCfg.getString("InventoryNames.CreateNewPassword");
        CONFIRM_PASSWORD_INV_NAME = plugin.messagesCfg.getString("InventoryNames.ConfirmPassword");
        CONFIRM_PASSWORD_NEW_INV_NAME = plugin.messagesCfg.getString("InventoryNames.ConfirmNewPassword");
        LOGIN_INV_NAME = plugin.messagesCfg.getString("InventoryNames.Login");
        SETTINGS_INV_NAME = plugin.messagesCfg.getString("InventoryNames.Settings");
        SELECT_SECURITY_QUESTION_INV_NAME = plugin.messagesCfg.getString("InventoryNames.SecurityQuestion");
        SELECT_SECURITY_QUESTION_NEW_INV_NAME = plugin.messagesCfg.getString("InventoryNames.NewSecurityQuestion");

        // Messages
        CREATE_SUCCESS_MESSAGE = plugin.messagesCfg.getString("Messages.SuccessfulPasswordCreation");
        LOGIN_SUCCESS_HEADING_MESSAGE = plugin.messagesCfg.getString("Messages.SuccessfulLoginHeading");
        LOGIN_SUCCESS_MESSAGE = plugin.messagesCfg.getString("Messages.SuccessfulLogin");
        RECOVER_SUCCESS_MESSAGE = plugin.messagesCfg.getString("Messages.SuccessfulPasswordRecovery");
        KICK_SECURITY_ANSWER_FAIL = plugin.messagesCfg.getString("Messages.KickFailedSecurityQuestion");

        // Security questions
        SECURITY_QUESTION_ONE = plugin.messagesCfg.getString("SecurityQuestions.One");
        SECURITY_QUESTION_TWO = plugin.messagesCfg.getString("SecurityQuestions.Two");
        SECURITY_QUESTION_THREE = plugin.messagesCfg.getString("SecurityQuestions.Three");
        SECURITY_QUESTION_FOUR = plugin.messagesCfg.getString("SecurityQuestions.Four");

        // Security question items
        SECURITY_ITEM_ONE = plugin.messagesCfg.getString("SecurityQuestions.Item.One");
        SECURITY_ITEM_TWO = plugin.messagesCfg.getString("SecurityQuestions.Item.Two");
        SECURITY_ITEM_THREE = plugin.messagesCfg.getString("SecurityQuestions.Item.Three");
        SECURITY_ITEM_FOUR = plugin.messagesCfg.getString("SecurityQuestions.Item.Four");
    }

}
