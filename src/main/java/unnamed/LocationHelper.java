/*
 * Finds the device location through LocationManager and can reverse-geocode a fix into an Address.
 * startUpdates registers for GPS fixes, and the first fix is cached before the listener
 * unregisters itself. getLastKnownLocation returns that cached fix, or else the newest stored fix
 * from the providers captured at construction. getAddress turns a location into the first Address
 * the Geocoder returns.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;

public final class LocationHelper implements LocationListener {
    
    private LocationManager
        locationManager = null;
    private Context
        context;
    private Location
        lastLocation = null;
    private List<String>
        providers = null;

    /**
     * Only providers enabled at this moment are captured, so getLastKnownLocation never searches
     * providers enabled later.
     */
    public LocationHelper(Context ctxt) {
        context = ctxt;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        providers = locationManager.getProviders(true);
    }

    /**
     * Caches the fix and unregisters, so each startUpdates call delivers at most one update.
     */
    @Override
    public final void onLocationChanged(Location location) {
        
        lastLocation = location;
        locationManager.removeUpdates(this);
    }

    @Override
    public final void onProviderDisabled(String provider) {
        
        //no update is coming -> no need to keep listening
        
        locationManager.removeUpdates(this);
    }
    
    @Override
    public final void onProviderEnabled(String provider) {
    }
    
    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
    
    /**
     * With no cached fix, the providers are walked from last to first, and the first non-null fix
     * is cached. Later calls then return it without querying again. If every provider returns
     * null, the result is null.
     */
    public final Location getLastKnownLocation() {
        
        if(lastLocation == null) {

            for(int i = providers.size() - 1; i >= 0; i --) {

                lastLocation = locationManager.getLastKnownLocation(providers.get(i));

                if(lastLocation != null) {

                    break;
                }
            }
        }
        
        return lastLocation;
    }
    
    public final void stopUpdates() {
        
        locationManager.removeUpdates(this);
    }
    
    public final boolean startUpdates() {
        
        if(isGpsEnabled()) {
            
            // A minimum time of 60000 ms and a minimum distance of 0 mean updates depend on time
            // only. When GPS is off, nothing is registered and false is returned.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 0, this);
            
            return true;
        }
        else {
            
            return false;
        }
        
    }
    
    public final boolean isGpsEnabled() {
        
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    
    /**
     * Requests at most one result. A null location skips the query and returns null. On
     * IOException, the stack trace is printed and null is returned.
     */
    private static Address getAddress(Context context, Location l) {
        
        Geocoder geocoder = new Geocoder(context);
        
        Address address = null;
        
        if(l != null) {
            
            try {
                
                List<Address> addresses = geocoder.getFromLocation(l.getLatitude(), l.getLongitude(), 1);
                address = addresses.get(0);
                
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return address;
    }
    
    /**
     * Same lookup as the static variant, but uses the stored context and raw coordinates.
     */
    private Address getAddress(double latitude, double longitude) {
        
        Geocoder geocoder = new Geocoder(context);
        
        Address address = null;
        
        try {
            
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            address = addresses.get(0);
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return address;
    }
}
