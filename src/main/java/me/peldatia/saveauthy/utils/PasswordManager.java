package me.peldatia.saveauthy.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import me.peldatia.saveauthy.Main;

import org.bukkit.entity.Player;

/**
 * Hashes passwords and security answers with PBKDF2 and keeps the hash and salt in the player's
 * data file. Plain text is never stored.
 */
public class PasswordManager {

    // Keys in the player's data file
    private static final String PASSWORD_KEY = "Password";
    private static final String SALT_KEY = "Salt";

    // Hashing
    private static final String ALGORITHM = "PBKDF2WithHmacSHA256";
    private static final int ITERATIONS = 10000;
    private static final int KEY_LENGTH = 256;
    private static final String SALT_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private final SecureRandom random = new SecureRandom();
    private final Main plugin;

    public PasswordManager(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Random alphanumeric salt of the given length.
     */
    public String getSalt(int length) {
        StringBuilder salt = new StringBuilder(length);

        for (int i = 0; i < length; i++) {
            salt.append(SALT_CHARS.charAt(random.nextInt(SALT_CHARS.length())));
        }
        return salt.toString();
    }

    /**
     * PBKDF2 hash of password with salt, as Base64 text. The same password and salt always give the
     * same text, which is what verifyUserPassword relies on.
     */
    public String generateSecurePassword(String password, String salt) {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), ITERATIONS,
                KEY_LENGTH);

        try {
            byte[] hash = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
            return Base64.getEncoder().encodeToString(hash);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            // Every Java 8+ runtime ships this algorithm, so this is not expected to happen.
            throw new IllegalStateException("Could not hash the password", e);
        } finally {
            spec.clearPassword();
        }
    }

    /**
     * Hashes providedPassword with salt and compares it with securedPassword. A missing hash or salt
     * never matches.
     */
    public boolean verifyUserPassword(String providedPassword, String securedPassword, String salt) {
        if (securedPassword == null || salt == null) {
            return false;
        }

        String newSecurePassword = generateSecurePassword(providedPassword, salt);
        // Constant-time comparison
        return MessageDigest.isEqual(newSecurePassword.getBytes(StandardCharsets.UTF_8),
                securedPassword.getBytes(StandardCharsets.UTF_8));
    }

    public void setPassword(Player p, String hash) {
        plugin.getFileManager().setData(p, PASSWORD_KEY, hash);
    }

    public String getPassword(Player p) {
        return plugin.getFileManager().getData(p, PASSWORD_KEY);
    }

    public void saveSalt(Player p, String salt) {
        plugin.getFileManager().setData(p, SALT_KEY, salt);
    }

    public String getSavedSalt(Player p) {
        return plugin.getFileManager().getData(p, SALT_KEY);
    }

    public boolean hasPassword(Player p) {
        return getPassword(p) != null;
    }

    /**
     * Removes only the stored password, so the player has to create a new one on the next join.
     * The salt, security question and answer stay.
     */
    public void resetPassword(Player p) {
        plugin.getFileManager().setData(p, PASSWORD_KEY, null);
    }

}
