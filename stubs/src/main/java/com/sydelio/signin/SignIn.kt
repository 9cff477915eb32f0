// Stand-in for the sign-in service (not rebuilt here): signs in the user that the settings name,
// with the account, locations and permissions the store holds for that user.
package com.sydelio.signin

import com.sydelio.core.model.Account
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.Location
import com.sydelio.core.model.LocationId
import com.sydelio.core.model.Permission
import com.sydelio.core.model.UserId
import com.sydelio.core.model.UserPermissions
import com.sydelio.core.model.weight.UnitOfMeasure
import com.sydelio.domain.store.Store
import io.fluidsonic.currency.Currency
import kotlin.uuid.Uuid

/** Who is signed in. */
data class Session(val account: Account, val userId: UserId, val userName: String, val permissions: UserPermissions)

object SignIn {
    /**
     * Signs in [userName]. On an empty store it first creates one account, one location and this user
     * with every permission, so that the program can be used.
     */
    fun signIn(store: Store, userName: String): Session {
        if (store.query("SELECT COUNT(*) FROM accounts") { it.getInt(1) }.single() == 0) {
            createFirstAccount(store, userName)
        }
        val (userId, accountId) =
            store.query("SELECT id, account_id FROM users WHERE name = ?", userName) {
                UserId(Uuid.parse(it.getString(1))) to AccountId(Uuid.parse(it.getString(2)))
            }.singleOrNull() ?: error("No user named $userName in the store")
        val locations =
            store.query("SELECT id, name FROM locations WHERE account_id = ? ORDER BY name", accountId.value) {
                Location(LocationId(Uuid.parse(it.getString(1))), it.getString(2))
            }
        val account =
            store.query("SELECT name, currency, unit_of_measure FROM accounts WHERE id = ?", accountId.value) {
                Account(accountId, it.getString(1), Currency.forCode(it.getString(2)), UnitOfMeasure.valueOf(it.getString(3)), locations)
            }.single()
        val granted =
            store.query("SELECT permission FROM user_permissions WHERE user_id = ?", userId.value) {
                Permission.valueOf(it.getString(1))
            }.toSet()
        return Session(account, userId, userName, UserPermissions(userId, granted))
    }

    private fun createFirstAccount(store: Store, userName: String) {
        val account = Uuid.random()
        val location = Uuid.random()
        val user = Uuid.random()
        store.transaction {
            update("INSERT INTO accounts (id, name, currency, unit_of_measure) VALUES (?, ?, ?, ?)", account, "Main account", "USD", UnitOfMeasure.Pound)
            update("INSERT INTO locations (id, account_id, name) VALUES (?, ?, ?)", location, account, "Main yard")
            update("INSERT INTO users (id, account_id, name, location_id) VALUES (?, ?, ?, ?)", user, account, userName, location)
            Permission.entries.forEach { update("INSERT INTO user_permissions (user_id, permission) VALUES (?, ?)", user, it) }
        }
    }
}
