package com.evrerex.mmultipay.ui.modules.networking.home.data

/**
 * The data of Dashboard/BindNetworkDashboard: the user's business totals; the size of the direct
 * team, of the whole team below the user and of the single leg, with how many are active; the team
 * level by level; and the user's income by income type.
 */
data class BindNetworkDashboardData(
    val selfBusiness: Double? = null,
    val directBusiness: Double? = null,
    val teamBusiness: Double? = null,
    val directTeam: Int? = null,
    val activeDirectTeam: Int? = null,
    val totalTeam: Int? = null,
    val activeTotalTeam: Int? = null,
    val singleLegTeam: Int? = null,
    val levelData: List<Level>? = null,
    val incomeData: List<Income>? = null,
) {
    /**
     * One level of the team: its members, how many of them are active, and their business.
     */
    data class Level(
        val levelNo: Int? = null,
        val members: Int? = null,
        val active: Int? = null,
        val business: Double? = null,
    )

    /**
     * One income type, opId in category categoryId (category 1 has no levels), and what the user
     * earned from it, in the currency currencyId of GetCurrencyList.
     */
    data class Income(
        val opId: Int? = null,
        val categoryId: Int? = null,
        val name: String? = null,
        val amount: Double? = null,
        val currencyId: Int? = null,
    )
}
