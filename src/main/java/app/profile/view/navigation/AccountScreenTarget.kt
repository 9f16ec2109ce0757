/*
 * Names the screens of the account area that navigation can target.
 */
package app.profile.view.navigation

enum class AccountScreenTarget {
    ACCOUNT,
    PREFERENCES,
    SUPPORT,
    ABOUT,
    USER_ID,
    LIBRARY_STORAGE,
    DOWNLOAD_OPTIONS,
    READER,
    NOTIFICATIONS,
    HOW_TO_NAVIGATE
}
