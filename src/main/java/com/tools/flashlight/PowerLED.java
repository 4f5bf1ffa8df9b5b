/*
 * Switches the device's flash on and off as a torch, using the CameraManager torch API on API
 * level 23 and later and the older Camera parameter API below it. The constructor prepares
 * whichever backend applies. turnOn and turnOff check and flip the shared flag first, so a
 * repeated call in the same state does nothing. Destroy releases the older camera and its thread.
 */
package com.tools.flashlight;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.HandlerThread;

public class PowerLED {

	/**
	 * Static, so Destroy on any instance releases the camera for every instance.
	 */
	static Camera m_Camera;
	/**
	 * Static, so every instance shares one on/off state. turnOn and turnOff change it before the
	 * hardware call, and put it back if that call throws.
	 */
	public static boolean m_isOn;
	private CameraManager mTorchManager;
	private HandlerThread mThread;

	@TargetApi(Build.VERSION_CODES.M)
	public PowerLED(Context context) {
		// Resets the shared flag, so a new instance treats the torch as off even if another
		// instance turned it on.
		m_isOn = false;
		if(isMarshmallowOrLater()) {
			mTorchManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
			try {
				mTorchManager.getCameraIdList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				m_Camera = Camera.open();
				mThread = new HandlerThread("light");
				mThread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	public void turnOn() {
		if (!m_isOn) {
			m_isOn = true;
			if(isMarshmallowOrLater()) {
				try {
					// Targets the camera whose id is "0". On failure the flag is restored, so a
					// later call can try again.
					mTorchManager.setTorchMode("0", true);
				} catch (Exception e) {
					e.printStackTrace();
					m_isOn = false;
				}
			} else {
				try {
					Camera.Parameters parameters = m_Camera.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					m_Camera.setParameters(parameters);
					m_Camera.startPreview();
				} catch (Exception e) {
					e.printStackTrace();
					m_isOn = false;
				}
			}
		}			
	}

	@TargetApi(Build.VERSION_CODES.M)
	public void turnOff(){
		if (m_isOn) {
			m_isOn = false;
			if(isMarshmallowOrLater()) {
				try {
					mTorchManager.setTorchMode("0", false);
				} catch (Exception e) {
					e.printStackTrace();
					m_isOn = true;
				}
			} else {
				try {
					Camera.Parameters parameters = m_Camera.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					m_Camera.setParameters(parameters);
				} catch (Exception e) {
					e.printStackTrace();
					m_isOn = true;
				}
			}
		}
	}
    
    public void Destroy(){
    	// Only the pre-23 path opens a camera and starts a thread. Clearing the camera field makes
    	// repeated calls do nothing.
    	if (m_Camera != null){
	    	m_Camera.release();
	    	m_Camera = null;
    	}
    	if (mThread != null)
    		mThread.quit();
    }
    
    private boolean isMarshmallowOrLater() {
		// M is API level 23, so both branches split at that level.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
}
