package app.advert;

/**
 * AdvertListener
 */
public interface AdvertListener {

}
