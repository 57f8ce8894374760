package com.evrerex.mmultipay.ui.modules.networking.home.data

import com.evrerex.mmultipay.ui.modules.networking.reports.data.LevelData

/**
 * The data of Dashboard/BindNetworkDashboard: the user's business totals, the size of the team and
 * the levels it reaches.
 */
data class BindNetworkDashboardData(
    val selfBusiness: Double? = null,
    val directBusiness: Double? = null,
    val teamBusiness: Double? = null,
    val directTeam: Int? = null,
    val totalTeam: Int? = null,
    val levelData: List<LevelData>? = null,
)
