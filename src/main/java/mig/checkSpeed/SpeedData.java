package mig.checkSpeed;

/**
 * One speed check of the history: its network type, its time (epoch ms as text), the ping, the
 * download and upload figures and the unit they are in.
 */
public class SpeedData {
	private String network_type, date, ping, download, upload, speed_unit;

	public String getNetwork_type() {
		return network_type;
	}

	public void setNetwork_type(String network_type) {
		this.network_type = network_type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPing() {
		return ping;
	}

	public void setPing(String ping) {
		this.ping = ping;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getUpload() {
		return upload;
	}

	public void setUpload(String upload) {
		this.upload = upload;
	}

	public String getSpeed_unit() {
		return speed_unit;
	}

	public void setSpeed_unit(String speed_unit) {
		this.speed_unit = speed_unit;
	}
}
