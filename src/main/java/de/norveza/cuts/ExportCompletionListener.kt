/*
 * Bridges Transformer export callbacks to a suspended coroutine. A finished export resumes it with
 * the output file's absolute path, and an export error resumes it with the ExportException, so the
 * suspended caller sees that exception thrown.
 */
package de.norveza.cuts

import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer

import java.io.File

import kotlinx.coroutines.CancellableContinuation

class ExportCompletionListener(
    private val cont: CancellableContinuation<String>,
    private val outputFile: File
) : Transformer.Listener {
    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        cont.resumeWith(Result.success(outputFile.absolutePath))
    }

    override fun onError(
        composition: Composition,
        exportResult: ExportResult,
        exportException: ExportException
    ) {
        cont.resumeWith(Result.failure(exportException))
    }
}
