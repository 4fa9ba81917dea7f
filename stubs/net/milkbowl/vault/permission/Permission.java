// Stand-in for Vault's Permission service type.
package net.milkbowl.vault.permission;

public abstract class Permission {
}
