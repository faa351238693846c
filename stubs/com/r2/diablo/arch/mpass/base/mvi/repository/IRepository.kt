// Stand-in for the base framework's repository marker interface.
package com.r2.diablo.arch.mpass.base.mvi.repository

interface IRepository
