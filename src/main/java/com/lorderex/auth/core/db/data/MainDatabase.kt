/*
 * Room database whose only declared accessor returns an AuthDao.
 */
package com.lorderex.auth.core.db.data

import androidx.room.RoomDatabase
import dao.AuthDao

abstract class MainDatabase : RoomDatabase() {

    abstract fun authDao(): AuthDao
}
