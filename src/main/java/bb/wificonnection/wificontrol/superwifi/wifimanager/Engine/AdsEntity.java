package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import java.util.ArrayList;

/**
 * Shared holder for ad slot ids and their server responses, reached through getInstance.
 */
public class AdsEntity
{
public String headerAdsId;
public String headerResponse;
public String thirdAdsResponse;
public String fourthAdsResponse;
public String fifthAdsResponse;
public String footerAdsId;
public String fourthAdsId, footerResponse, thirdAdsId, fifthAdsId;
public String completeResponse;
/**
 * Public and static, so it can be replaced or cleared directly, bypassing getInstance.
 */
public static AdsEntity adsObje;
private String networkId;
private String acuLink;
private String acuAdsId;
/**
 * Defaults are acuMax 70 and acuValue 30; nothing here keeps acuValue at or below acuMax.
 */
private int acuMax = 70;

private int acuValue = 30;
private ArrayList<String> adsResponse = new ArrayList<String>();

public String getThirdAdsResponse()
{
	return thirdAdsResponse;
}

public void setThirdAdsResponse(String thirdAdsResponse)
{
	this.thirdAdsResponse = thirdAdsResponse;
}

public String getFourthAdsResponse()
{
	return fourthAdsResponse;
}

public void setFourthAdsResponse(String fourthAdsResponse)
{
	this.fourthAdsResponse = fourthAdsResponse;
}

public String getFifthAdsResponse()
{
	return fifthAdsResponse;
}

public void setFifthAdsResponse(String fifthAdsResponse)
{
	this.fifthAdsResponse = fifthAdsResponse;
}

/**
 * Returns the stored list itself, so callers' changes show up here.
 */
public ArrayList<String> getAdsResponse()
{
	return adsResponse;
}

/**
 * Keeps the given list rather than a copy; passing null replaces the default empty list with null.
 */
public void setAdsResponse(ArrayList<String> adsResponse)
{
	this.adsResponse = adsResponse;
}

public String getNetworkId()
{
	return networkId;
}

public void setNetworkId(String networkId)
{
	this.networkId = networkId;
}

public int getAcuValue()
{
	return acuValue;
}

public void setAcuValue(int acuValue)
{
	this.acuValue = acuValue;
}

public String getAcuLink()
{
	return acuLink;
}

public void setAcuLink(String acuLink)
{
	this.acuLink = acuLink;
}

public String getAcuAdsId()
{
	return acuAdsId;
}

public void setAcuAdsId(String acuAdsId)
{
	this.acuAdsId = acuAdsId;
}

public int getAcuMax()
{
	return acuMax;
}

public void setAcuMax(int acuMax)
{
	this.acuMax = acuMax;
}

public String getHeaderResponse()
{
	return headerResponse;
}

public void setHeaderResponse(String headerResponse)
{
	// Prints only when AppConstants.IS_SHOW_LOG is true, which is its default.
	if (AppConstants.IS_SHOW_LOG)
		System.out.println("Setting app Header " + headerResponse);
	this.headerResponse = headerResponse;
}

public String getHeaderAdsId()
{
	return headerAdsId;
}

public void setHeaderAdsId(String headerAdsId)
{
	if (AppConstants.IS_SHOW_LOG)
		System.out.println("Setting Header Id as " + headerAdsId);
	this.headerAdsId = headerAdsId;
}

public String getFooterResponse()
{
	return footerResponse;
}

public void setFooterResponse(String footerResponse)
{
	this.footerResponse = footerResponse;
}

public String getFooterAdsId()
{
	return footerAdsId;
}

public void setFooterAdsId(String footerAdsId)
{
	this.footerAdsId = footerAdsId;
}

public String getThirdAdsId()
{
	return thirdAdsId;
}

public void setThirdAdsId(String thirdAdsId)
{
	this.thirdAdsId = thirdAdsId;
}

public String getFourthAdsId()
{
	return fourthAdsId;
}

public void setFourthAdsId(String fourthAdsId)
{
	this.fourthAdsId = fourthAdsId;
}

public String getFifthAdsId()
{
	return fifthAdsId;
}

public void setFifthAdsId(String fifthAdsId)
{
	this.fifthAdsId = fifthAdsId;
}

public String getCompleteResponse()
{
	return completeResponse;
}

public void setCompleteResponse(String completeResponse)
{
	this.completeResponse = completeResponse;
}

/**
 * Creates the instance on the first call and returns that same one afterwards, unless adsObje is
 * reassigned.
 */
public static AdsEntity getInstance()
{
	if (adsObje == null)
		adsObje = new AdsEntity();

	return adsObje;
}

}
