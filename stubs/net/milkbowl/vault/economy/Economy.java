// Stand-in for Vault's Economy service type.
package net.milkbowl.vault.economy;

public interface Economy {
}
