package com.galrodex.platform;

/**
 * The role data the game last sent through PlatformInterface.DealMessage, kept as the game's
 * strings. Empty, never null, until set.
 */
public class PlatformStatisticsData
{
    public String m_gender = "";
    public String m_roleID = "";
    public String m_areaID = "";
    public String m_areaName = "";
    public String m_roleName = "";
    public String m_roleLevel = "";
    public String m_roleJob = "";
    public String m_gameGoldBalance = "";
    public String m_rmbVal = "";
    public String m_gameUnionName = "";
    public String m_fightVal = "";
    public String m_vipLv = "";
    public String m_roleCreateTime = "";

    public void ClearData()
    {
        m_gender = "";
        m_roleID = "";
        m_areaID = "";
        m_areaName = "";
        m_roleName = "";
        m_roleLevel = "";
        m_roleJob = "";
        m_gameGoldBalance = "";
        m_rmbVal = "";
        m_gameUnionName = "";
        m_fightVal = "";
        m_vipLv = "";
        m_roleCreateTime = "";
    }
}
