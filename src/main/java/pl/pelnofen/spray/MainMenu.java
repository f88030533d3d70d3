/*
 * A list menu activity whose rows open the other screens, the camera or an image picker, and whose
 * results return through onActivityResult keyed by request code. For the camera path,
 * onListItemClick records the highest MediaStore image id and points the static photoFile at a
 * temp file before capture. On return, onActivityResult deletes the newest gallery image above
 * that id and opens NowePhoto, which reads photoFile through loadScaledPhoto. The picker path
 * (request 100) sets photoFile from the chosen URI instead. An OK result under request 3 closes
 * this menu with RESULT_CANCELED.
 */
package pl.pelnofen.spray;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MainMenu extends ListActivity implements View.OnClickListener {
    private BaseAdapter adapter;
    private AdView adView;
    private Intent siteIntent;
    /**
     * Row labels, loaded from the menuOption string array in onCreate; package-visible rather than
     * private.
     */
    String[] menuOptions;  
    /**
     * Static so that loadScaledPhoto, called from NowePhoto, can reach it; set either to the
     * camera temp file (row 2) or to the picked path (request 100), and it must be set before
     * loadScaledPhoto runs.
     */
    private static File photoFile;
    /**
     * Highest MediaStore image id seen just before the camera starts; request 1 treats any larger
     * id as the copy the camera added.
     */
    private int lastImageId;
    
    /**
     * Decodes photoFile, turns it upright by its EXIF orientation and scales it to the screen
     * width, then up to at least the screen height. If decoding throws, null is returned; if the
     * EXIF read throws after decoding, the decoded bitmap is returned unrotated and unscaled.
     */
    public static Bitmap loadScaledPhoto(Activity act) {
    	Bitmap image = null;
        
    	Log.i("SPRAY", "!!!getPhoto!!!");
		try {
			image = MediaStore.Images.Media.getBitmap(act.getContentResolver(), Uri.fromFile(photoFile));
	        int imgWidth = image.getWidth();
	        int imgHeight = image.getHeight();
	        float rotation = 0;
	        int rotateWidth = imgWidth;
	        int rotateHeight = imgHeight;
    		ExifInterface exif = new ExifInterface(photoFile.getAbsolutePath());
    		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    		// For 90 and 270 the target width and height swap because the rotated image lies
    		// sideways; any other orientation value, flips included, keeps rotation at 0.
    		switch (orientation) {
    			case ExifInterface.ORIENTATION_ROTATE_90:
    				rotateWidth = imgHeight;
    				rotateHeight = imgWidth;
    				rotation = 90;
    				break;
    			case ExifInterface.ORIENTATION_ROTATE_270:
    				rotateWidth = imgHeight;
    				rotateHeight = imgWidth;
    				rotation = 270;
    				break;
    			case ExifInterface.ORIENTATION_ROTATE_180:
    				rotation = 180;
    				break;
    		}
    		Display disp = ((WindowManager)act.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
	        int dispWidth = disp.getWidth();
	        int dispHeight = disp.getHeight();
	        int scaledWidth = rotateWidth;
	        int scaledHeight = rotateHeight;
	        // Dopasowanie do szerokości ekranu
	        if(rotateWidth<dispWidth || rotateWidth>dispWidth) {
	        	float zoom = dispWidth / (float)rotateWidth;
	        	scaledWidth = dispWidth;
	        	scaledHeight = (int)(rotateHeight * zoom);
	        }
	        // Dopasowanie na prznad wysokości ekranu
	        if(scaledHeight<dispHeight) {
	        	float zoomUp = dispHeight / (float)scaledHeight;
	        	scaledHeight = (int)(scaledHeight * zoomUp);
	        	scaledWidth = (int)(scaledWidth * zoomUp);
	        }
	        // The rotation runs first, so the ratios are taken against the rotated size.
	        float scaleWidth = ((float) scaledWidth) / rotateWidth;
	        float scaleHeight = ((float) scaledHeight) / rotateHeight;
	        Matrix matrix = new Matrix();
	        matrix.postRotate(rotation);
	        matrix.postScale(scaleWidth, scaleHeight);
	        // The full source area is passed with the matrix, so the new bitmap comes out at about
	        // scaledWidth x scaledHeight; the last argument turns on filtering for smoother
	        // scaling.
	        image = Bitmap.createBitmap(image , 0, 0, image.getWidth(), image.getHeight(), matrix, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

        return image;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	String filemanagerstring = null;
    	String selectedImagePath = null;
    	if(resultCode == RESULT_OK) {
        	switch(requestCode) {
        		case 1:
        			/*
        			 * Usuwamy z galerii zdjęcie dodane przez aparat i przechodzimy do podglądu zdjęcia
        			 */
        			String[] columns = new String[] {
					MediaStore.Images.ImageColumns.DATA,
					MediaStore.Images.ImageColumns.DATE_TAKEN,
					MediaStore.Images.ImageColumns.SIZE,
					MediaStore.Images.ImageColumns._ID};
        			String[] selectionArgs = new String[] {
        					Integer.toString(lastImageId)
        			};
        			String sortOrder = MediaStore.Images.ImageColumns._ID + " DESC";	       
        			// Selects only ids above lastImageId, newest first; the loop deletes the first
        			// such row and stops, so at most one image is removed. Example: lastImageId 57
        			// and the camera adds 58, so row 58 is deleted.
        			Cursor c = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.ImageColumns._ID + ">?", selectionArgs, sortOrder);
        			if(c.getCount()>0) while (c.moveToNext()) {
        				int imageId = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
        				if(imageId>lastImageId) {
        					getContentResolver().delete(
        							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        							MediaStore.Images.ImageColumns._ID+"=?",
        							new String[] { Long.toString(imageId) });
        					break;
        				}
        			}
        			// The cursor is released from activity management before closing, so the
        			// activity does not later requery or close it again.
        			stopManagingCursor(c);
        			c.close();
        			startActivityForResult(new Intent(this, NowePhoto.class), 2);
        			break;
	        	case 2:
	        		break;
	        	case 3:
	        		setResult(RESULT_CANCELED);
	        		finish();
	        		break;
		    	case 100:
	        		// getPath serves URIs from a file manager; for gallery URIs the MediaStore
	        		// DATA column below gives the real file path, and that path wins when found.
	        		Uri selectedImageUri = data.getData();
	        		// OI FILE Manager
	        		filemanagerstring = selectedImageUri.getPath();
	        
	        		// MEDIA GALLERY
	        		String[] projection = { MediaStore.Images.Media.DATA };
	        		Cursor cursor = managedQuery(selectedImageUri, projection, null, null, null);
	        		if (cursor != null) {
	        			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	        			// A provider without the column, or an empty result, leaves the path null.
	        			if (column_index >= 0 && cursor.moveToFirst()) {
	        				selectedImagePath = cursor.getString(column_index);
	        			}
	        		}
	        
	        		if (selectedImagePath != null) System.out.println(selectedImagePath); else System.out.println("selectedImagePath is null");
	        		if (filemanagerstring != null) System.out.println(filemanagerstring); else System.out.println("filemanagerstring is null");
	        
	        		// The resolved DATA path is preferred; the raw URI path is the fallback.
	        		if (selectedImagePath != null) {
	        			System.out.println("selectedImagePath is the right one for you! " + selectedImagePath);
	        			photoFile = new File(selectedImagePath);
	        		} else {
	        			System.out.println("filemanagerstring is the right one for you! " + filemanagerstring);
	        			photoFile = new File(filemanagerstring);
	        		}
	        		startActivityForResult(new Intent(this, NowePhoto.class), 2);
	        		break;
        	}
    	}
    }
    
    public void onClick(View v) {
    	switch(v.getId()) {
    		case R.id.BUTTON_listMenuBack:
    			setResult(RESULT_CANCELED);
    			finish();
    			break;
    		case R.id.TOGGLE_BUTTON_listMenu:
    			// Flips between 0 and 1; any non-zero value becomes 0.
    			WallPaint.setToolMode(WallPaint.toolMode==0 ? 1 : 0);
    			break;
    	}
    }
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		// The ad request is built and loaded before the menu is set up.
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				  .addTestDevice("9EBC2168681339D75A0FD380F2BF7D95")
				  .build();
		adView.loadAd(adRequest);
		findViewById(R.id.BUTTON_listMenuBack).setOnClickListener(this);
		ToggleButton soundToggle = ((ToggleButton)findViewById(R.id.TOGGLE_BUTTON_listMenu));
		// The toggle's initial state mirrors WallPaint.toolMode == 1, so it matches the mode that
		// onClick flips.
		soundToggle.setChecked(WallPaint.toolMode==1);
		soundToggle.setOnClickListener(this);
		// Built once here and fired when row 8 is tapped.
		siteIntent = new Intent();  
		siteIntent.setAction(Intent.ACTION_VIEW); 
		siteIntent.setData(Uri.parse("http://apps.example/androidapps.php?from=spray"));  
		Resources res = getResources();
		menuOptions = res.getStringArray(R.array.menuOption);
		adapter = new MenuAdapter(MainMenu.this, this);
		setListAdapter(adapter);
	}
	
	/**
	 * Cases map fixed row positions and are not listed in row order. Rows 0, 1, 3 and 4 start with
	 * request 3, so their OK result also closes this menu; rows 5, 6 and 7 are plain starts; row 9
	 * returns RESULT_OK; 33 opens the picker under request 100.
	 */
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent;
        switch(position) {
        	case 9:
    			setResult(RESULT_OK);
        		finish();
    	    	break;
        	
            case 0:
            	startActivityForResult(new Intent(this, MenuTlo.class), 3);
            	break;
    
            case 1:
            	startActivityForResult(new Intent(this, MenuGrafika.class), 3);
            	break;
            	              
            case 5:
                startActivity(new Intent(this, Zapisz.class));
                break;
            
            case 33:
            	intent = new Intent();
    	    	intent.setType("image/*");
    	    	intent.setAction(Intent.ACTION_GET_CONTENT);
    	    	startActivityForResult(Intent.createChooser(intent, "Select Picture"), 100);
            	break;
            
            case 3:
            	startActivityForResult(new Intent(this, MenuSzablon.class), 3);
            	break;
            
            case 6:
                startActivity(new Intent(this, Pomoc.class));
                break;
            
            case 7:
                startActivity(new Intent(this, Informacje.class));
                break;

            case 4:
            	startActivityForResult(new Intent(this, NowaGrafika.class), 3);
            	break;
            	
            case 2:
            	String[] columns = new String[] { MediaStore.Images.ImageColumns._ID };
            	String sortOrder = MediaStore.Images.ImageColumns._ID + " DESC";
            	// Sorted by id descending, so the first row holds the highest id; an empty store
            	// leaves lastImageId at 0, making any new image count as the camera's.
            	Cursor c = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, sortOrder);
            	lastImageId = 0;
            	if(c.moveToFirst()) {
                	lastImageId = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            	}
            	stopManagingCursor(c);
            	c.close();
            	
            	// The temp file sits in a package-named subfolder of the public Pictures
            	// directory, created when missing; its name is fixed, so each capture overwrites
            	// the previous one.
            	File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            	folder = new File(folder, getPackageName());
		        if(!folder.exists()) {
		            folder.mkdir();
		        }
            	Log.i("SPRAY", "!!!getTempFile!!!");
		        photoFile = new File(folder, "image.tmp");
    			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    			// EXTRA_OUTPUT asks the camera to write the full image to photoFile; request 1
    			// then removes the extra gallery entry.
    			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
    			startActivityForResult(intent, 1);
            	break;
            
            case 8:
            	startActivity(siteIntent);  
            	break;
        }
	}
    
    protected void onResume() {
    	super.onResume();
        // Redraws the list each time the menu returns to the foreground.
        adapter.notifyDataSetChanged();
    }
}
