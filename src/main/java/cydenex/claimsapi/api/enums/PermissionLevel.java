package cydenex.claimsapi.api.enums;

/**
 * A helperclass with the permission levels; not every player has equal permissions. The names are mostly
 * self-explanatory, allowing changing malicious blocks up to overriding purchases.
 */
public enum PermissionLevel {
    /**
     * The declaration order sets ordinal() and compareTo(), so reordering these constants changes
     * both.
     */
    MEMBER, INTERACT, PLACE, BREAK, INVITE, CLAIM, MANAGE, OWNER;
}
