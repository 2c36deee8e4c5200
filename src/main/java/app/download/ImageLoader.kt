/*
 * Downloads a list of (file name, url) pairs that a subclass supplies into the app-private
 * "sensa_images" directory, then reports each file it stored back to the subclass. downloadImage
 * runs three steps in order. fetchImageList supplies the pairs, loadImages fetches each url one
 * after another through EtpApi, and insertImage writes the response bodies to disk before calling
 * saveImage. A name whose file already exists with nonzero length is passed to saveImage as it
 * stands, whatever its download returned. A failed download becomes null, and nothing is saved for
 * it.
 */
package app.download

import android.content.Context
import android.content.ContextWrapper
import app.data.remote.EtpApi
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

abstract class ImageLoader(
    private val context: Context,
    private val downloader: EtpApi
) {
    /**
     * An empty list returns early, so no directory is touched and saveImage is not called.
     */
    suspend fun downloadImage() {
        val imageList = fetchImageList()
        if (imageList.isEmpty()) return

        val listSource = loadImages(imageList)

        insertImage(listSource)
    }

    /**
     * Each pair is (file name inside the image directory, url to download).
     */
    abstract suspend fun fetchImageList(): List<Pair<String, String>>

    suspend fun loadImages(imageList: List<Pair<String, String>>): List<Pair<String, Response<ResponseBody>?>> {
        val listSourceImage = ArrayList<Pair<String, Response<ResponseBody>?>>()
        imageList.forEach {
            val result = fetchImage(it.second)
            listSourceImage.add(Pair(it.first, result))
        }
        return listSourceImage
    }

    private suspend fun fetchImage(url: String): Response<ResponseBody>? {
        return try {
            require(url.startsWith("http"))
            downloader.downloadPicture(url)
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun insertImage(listSource: List<Pair<String, Response<ResponseBody>?>>) {
        // getDir creates the directory if it does not exist yet. Each name is resolved as a file
        // inside it.
        val rootDirectory = ContextWrapper(context).getDir("sensa_images", Context.MODE_PRIVATE)

        listSource.forEach {
            val fileImage = File(rootDirectory, it.first)

            //If exist
            if (fileImage.exists() && fileImage.length() > 0) {
                saveImage(it.first, fileImage.absolutePath)
            } else {
                // If the api response can be written to disk
                try {
                    // Writes only when the result is non-null, successful and has a body;
                    // otherwise nothing is saved for this name.
                    if (it.second != null && it.second!!.isSuccessful && it.second!!.body() != null) {
                        // The copy runs on the IO dispatcher. It yields the file's absolute path
                        // on success, or null when an IOException occurs while reading or writing.
                        val path = withContext(Dispatchers.IO) {
                            var inputStream: InputStream? = null
                            var outputStream: FileOutputStream? = null

                            try {
                                val buffer = ByteArray(4096)

                                it.second!!.body()!!.contentLength()

                                inputStream = it.second!!.body()!!.source().inputStream()

                                outputStream = FileOutputStream(fileImage)

                                // Copies up to 4096 bytes per pass until read returns -1 at the
                                // end of the stream.
                                while (true) {
                                    val read = inputStream.read(buffer)

                                    if (read == -1) {
                                        break
                                    }
                                    outputStream.write(buffer, 0, read)
                                }

                                outputStream.flush()

                                return@withContext fileImage.absolutePath
                            } catch (e: IOException) {
                                return@withContext null
                            } finally {
                                // The finally block closes both streams whether the copy succeeded
                                // or failed.
                                inputStream?.close()

                                outputStream?.close()
                            }
                        }

                        // saveImage runs only when the copy returned a path.
                        path?.let { savedPath ->
                            Timber.d(it.first + " downloaded")
                            saveImage(it.first, savedPath)
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions from this entry, including any thrown by saveImage, are logged,
                    // and the loop moves on to the next entry.
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * Receives the name and the absolute path of each file that is stored.
     */
    abstract suspend fun saveImage(name: String, path: String)
}
